#!/usr/bin/env bash
# Android part of the Maven build (run by maven-antrun-plugin in generate-sources): unpacks the AARs
# and the PullToRefresh apklib that maven-dependency-plugin copied to target/libs, compiles every
# res/ with Debian's aapt2 into one resource table, writes all R classes with shared ids, and writes
# the test_config.properties through which Robolectric finds the resources and the manifest. The
# tests' class path gets android-all without android.os.Build (see the surefire settings in pom.xml).
set -euo pipefail
target=$1
android_all=$2
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
packages=me.dalnevan.frameworks:android.support.compat:com.andreabaccega.formedittext:com.handmark.pulltorefresh.library:com.fourmob.datetimepicker:com.linearlistview:com.makeramen.roundedimageview:com.ogaclejapan.smarttablayout:com.viewpagerindicator:com.easemob.chatuidemo

rm -rf "$target/aar" "$target/flat" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/flat" "$target/generated-sources/r" "$target/classes" "$target/test-libs" "$target/assets"

for lib in "$target"/libs/*.aar; do
	name=$(basename "$lib" .aar)
	unzip -q -o "$lib" 'classes.jar' 'res/*' -d "$target/aar/$name" 2>/dev/null || true
	# Robolectric's own AARs go on the test class path only.
	case $name in androidx.test.*) classes=$target/test-libs ;; *) classes=$target/classes ;; esac
	# An umbrella AAR's classes.jar is empty: unzip warns and writes nothing.
	unzip -qq -o "$target/aar/$name/classes.jar" -d "$classes" 2>/dev/null || true
done

rm -rf "$target/pulltorefresh"
unzip -q -o "$target"/libs/com.github.chrisbanes.pulltorefresh.library-*.apklib 'src/*' 'res/*' -d "$target/pulltorefresh"

# aapt2 rejects the datetimepicker's <item type="id">false</item> entries.
sed -i -E 's#(<item name="[^"]*" type="id")>false</item>#\1/>#' \
	"$target"/aar/com.github.flavienlaurent.datetimepicker.library-*/res/values/values.xml

for res in "$base/src/main/res" "$target"/aar/*/res "$target/pulltorefresh/res"; do
	[ -d "$res" ] || continue
	aapt2 compile --dir "$res" -o "$target/flat/$(basename "$(dirname "$res")").zip"
done

aapt2 link -o "$target/app.ap_" -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
	--java "$target/generated-sources/r" --auto-add-overlay --extra-packages "$packages" "$target"/flat/*.zip
# The checked-in com.quatenex.patient.Manifest holds the same permission constant.
rm -f "$target/generated-sources/r/com/quatenex/patient/Manifest.java"

if [ ! -f "$target/android-all-without-build.jar" ]; then
	cp "$android_all" "$target/android-all-without-build.jar"
	zip -q -d "$target/android-all-without-build.jar" 'android/os/Build.class' 'android/os/Build$*'
fi

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_custom_package=com.quatenex.patient
EOF
