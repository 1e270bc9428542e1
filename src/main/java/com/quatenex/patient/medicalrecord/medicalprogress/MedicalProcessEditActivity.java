/*
 * Hosts a form for creating or editing one MedicalProcess entry of a MedicalRecord, with media
 * attachments. The activity only adds MedicalProcessEditFragment and passes its intent extras on
 * as the fragment's arguments. The fragment lets the user pick or capture an image, a video or a
 * sound recording, resolves it to a file path in onActivityResult, and uploads it through
 * UploadService. It then adds the returned URL, tagged with a type query parameter, to the
 * attachments grid adapter. On save it collects the form through the MedicalProcess view binder,
 * joins the attachment URLs with commas into urls, and sends the entry through
 * MedicalRecordService.addCaseDetail.
 */
package com.quatenex.patient.medicalrecord.medicalprogress;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.quatenex.patient.R;
import com.quatenex.patient.UploadService;
import com.quatenex.patient.app.BaseFragment;
import com.quatenex.patient.medicalrecord.MedicalRecordService;
import com.quatenex.patient.medicalrecord.model.AttachedFilesGridItem;
import com.quatenex.patient.model.MedicalProcess;
import com.quatenex.patient.model.MedicalRecord;
import com.quatenex.patient.widget.ResourcePreviewView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.subscribe.ProgressDialogSubscriber;
import me.dalnevan.frameworks.widget.DateFormEditText;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class MedicalProcessEditActivity extends TitleBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_medical_progress_edit);
        // On recreation the fragment manager restores the existing fragment, so adding another one
        // here would stack a second copy in the container.
        if (savedInstanceState == null) {
            // The intent extras become the fragment arguments, so callers put the MedicalProcess
            // and MedicalRecord under their full class names, which is how the fragment's onCreate
            // reads them.
            Fragment fragment = Fragment.instantiate(this, MedicalProcessEditFragment.class.getName(), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    public static class MedicalProcessEditFragment extends BaseFragment {
        /**
         * Type codes 1 to 3 are sent to the server as the type query parameter of each uploaded
         * URL. INVALID_TYPE marks that no upload is pending.
         */
        private static final int INVALID_TYPE = -1;
        private static final int IMAGE_TYPE = 1;
        private static final int SOUND_RECORD_TYPE = 2;
        private static final int VIDEO_TYPE = 3;

        /**
         * The request codes only need to be distinct, because onActivityResult switches on them to
         * tell which picker answered.
         */
        private static final int REQUEST_SELECT_PHOTO = 1;
        private static final int REQUEST_TAKING_PHOTO = 2;
        private static final int REQUEST_TAKE_VIDEO = 3;
        private static final int REQUEST_TAKE_RECORD = 4;


        @InjectView(R.id.medical_process_date)
        DateFormEditText dateFormEditText;
        @InjectView(R.id.attached_files)
        GridView mAttachedFilesGridView;

        private MedicalProcess medicalProcess;

        private MedicalRecord medicalRecord;

        /**
         * Built in onViewCreated. It fills the form from an existing entry and collects the form
         * back into an entry on save.
         */
        private MedicalProcess.ModelViewBinder medicalProcessModelViewBinder;
        /**
         * Path of the media file waiting for upload. takePhoto sets it before the camera opens, or
         * onActivityResult sets it from the returned URI. It is set to null once the upload emits
         * a URL.
         */
        private String mResourceFilePath = "";
        private List<AttachedFilesGridItem> mAttachedFileItems;
        /**
         * The same object as the binder's adapter, taken in onViewCreated. Uploads add URLs to it
         * and save reads its list.
         */
        private MedicalProcessAttachmentsAdapter mAttachedFilesGridViewAdapter;
        /**
         * Kept together with mResourceFilePath until the uploaded URL is tagged, then reset.
         */
        private int mResourceType = INVALID_TYPE;


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Either value may be null. initTitleBar treats a null medicalProcess as a new entry.
            medicalProcess = getArguments().getParcelable(MedicalProcess.class.getName());
            medicalRecord = getArguments().getParcelable(MedicalRecord.class.getName());
            // A camera shot may be answered to a fragment recreated while the camera was in front.
            if (savedInstanceState != null) {
                mResourceFilePath = savedInstanceState.getString("mResourceFilePath");
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Only the path is saved, because the camera result branch reads only the path.
            outState.putString("mResourceFilePath", mResourceFilePath);
        }

        @Override
        protected int getFragmentLayoutResId() {
            return R.layout.medical_process_edit_layout;
        }

        @Override
        protected void initTitleBar(TitleBarActivity titleBarActivity) {
            // Chooses the edit title when an entry was passed in, and the new-entry title
            // otherwise.
            if (medicalProcess != null) {
                titleBarActivity.setTitle("编辑日历");
            } else {
                titleBarActivity.setTitle("新建日历");
            }
            titleBarActivity.setBackButton();
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The views must be injected before the binder is built here, and onSaveClicked and
            // the click handlers rely on the fields this sets.
            ButterKnife.inject(this, view);

            medicalProcessModelViewBinder = new MedicalProcess.ModelViewBinder(view);

            // For a new entry the form stays empty, but the binder still supplies the adapter
            // taken below.
            if (medicalProcess != null) {
                medicalProcessModelViewBinder.bind(medicalProcess);
            }

            mAttachedFilesGridViewAdapter = medicalProcessModelViewBinder.mAttachedFilesGridViewAdapter;
        }

        @OnClick(R.id.save)
        public void onSaveClicked() {
            // testValidity gates the whole save: when the date field fails, nothing is collected
            // or sent.
            if (dateFormEditText.testValidity()) {
                // collect returns the entry read from the form and replaces the field. The URLs
                // and the parent record are set on it next, because addCaseDetail copies
                // medicalRecord onto the server's answer before saving it locally.
                medicalProcess = medicalProcessModelViewBinder.collect();
                medicalProcess.urls = getAttachedFilesString();
                medicalProcess.medicalRecord = medicalRecord;

                // The completion toast depends on whether the collected entry already had a
                // nonzero id, which separates an edit from a creation.
                MedicalRecordService.addCaseDetail(getActivity(), medicalProcess).observeOn(AndroidSchedulers.mainThread())
                        .doOnCompleted(new Action0() {
                            @Override
                            public void call() {
                                if (medicalProcess.id != 0) {
                                    Toast.makeText(getActivity(), "病程修改成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), "创建病程成功", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .subscribe(new ProgressDialogSubscriber.Builder(getActivity()).finishActivity().build());
            }
        }

        /**
         * Splits a comma-joined urls string and replaces the adapter's contents with its non-empty
         * entries.
         */
        protected void bindDataToView(MedicalProcess medicalProcess) {
            if (medicalProcess != null) {
                List<String> attachedFilesGridItems = getAttachedFileItemsFromString(medicalProcess.urls);
                medicalProcessModelViewBinder.mAttachedFilesGridViewAdapter.replaceAll(attachedFilesGridItems);
            }

        }


        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // A cancelled or failed picker leaves the pending path and type untouched and starts
            // no upload.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_SELECT_PHOTO:
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        // Without a cursor or a row, the URI string itself is used as the path.
                        if (cursor != null) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            // If the cursor has a row and the DATA column exists, that file path
                            // is used; otherwise the content URI string is used as the path.
                            mResourceFilePath = cursor.moveToFirst() && columnIndex >= 0
                                    ? cursor.getString(columnIndex) : data.getDataString();
                            cursor.close();
                        } else {
                            mResourceFilePath = data.getDataString();
                        }
                        mResourceType = IMAGE_TYPE;
                        break;
                    // The camera writes to the file chosen in takePhoto, so only the type is set
                    // here; mResourceFilePath already holds the path.
                    case REQUEST_TAKING_PHOTO:
                        mResourceType = IMAGE_TYPE;
                        break;

                    case REQUEST_TAKE_VIDEO:
                        if (resultCode == Activity.RESULT_OK) {
                            Uri uriVideo = data.getData();
                            // The video path is taken from the DATA column of the first row. With
                            // no row, mResourceFilePath keeps whatever value it had before.
                            cursor = getActivity().getContentResolver().query(uriVideo, null, null, null, null);
                            if (cursor != null && cursor.moveToNext()) {
                                int index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
                                mResourceFilePath = cursor.getString(index);
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        mResourceType = VIDEO_TYPE;
                        break;

                    case REQUEST_TAKE_RECORD:
                        if (resultCode == Activity.RESULT_OK) {
                            Uri uriRecorder = data.getData();
                            cursor = getActivity().getContentResolver().query(uriRecorder, null, null, null, null);
                            // Unlike the video branch, a missing row here falls back to the URI
                            // string.
                            if (cursor != null && cursor.moveToNext()) {
                                int index = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA);
                                mResourceFilePath = cursor.getString(index);
                            } else {
                                mResourceFilePath = data.getDataString();
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                            mResourceType = SOUND_RECORD_TYPE;
                        }
                        break;
                    default:
                        break;
                }

                // An empty or null path means there is nothing to upload. The path is null after
                // the previous upload succeeded.
                if (!TextUtils.isEmpty(mResourceFilePath)) {
                    // start to upload the resources to the server
                    UploadService.upload(getActivity(), mResourceFilePath).observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(new Action1<String>() {
                                @Override
                                public void call(String url) {
                                    // The type is added as a query parameter: an image URL without
                                    // a query gains ?type=1, and one that already has a query
                                    // gains &type=1.
                                    Uri.Builder builder = Uri.parse(url).buildUpon()
                                            .appendQueryParameter("type", String.valueOf(mResourceType));
                                    String typedUrl = builder.build().toString();

                                    mAttachedFilesGridViewAdapter.add(typedUrl);
                                    // The pair is cleared here, inside doOnNext, so a failed
                                    // upload keeps the path and the type.
                                    mResourceFilePath = null;
                                    mResourceType = INVALID_TYPE;
                                }
                            }).subscribe(new ProgressDialogSubscriber.Builder(getActivity()).processingMessage("正在上传资源")
                            .completeMessage("上传成功").build());
                }
            }
        }

        @OnClick(R.id.image)
        public void selectPhoto() {
            // select photo from gallery
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_SELECT_PHOTO);
        }

        @OnClick(R.id.photo)
        public void takePhoto() {
            // take photo by using camera
            Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The photo goes to an IMG folder in external storage. Its name is the current time
            // down to the second, in the 14-digit yyyyMMddHHmmss form, followed by .jpg.
            mResourceFilePath = Environment.getExternalStorageDirectory().toString() + "/IMG/";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String fileName = sdf.format(new Date()) + ".jpg";
            File out = new File(mResourceFilePath);
            if (!out.exists()) {
                out.mkdirs();
            }
            out = new File(mResourceFilePath, fileName);
            // The full path is stored before the camera opens, because the REQUEST_TAKING_PHOTO
            // branch reads only this field.
            mResourceFilePath = mResourceFilePath + fileName;
            Uri uri = Uri.fromFile(out);
            // EXTRA_OUTPUT makes the camera write the full image to this file URI.
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            takePhotoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(takePhotoIntent, REQUEST_TAKING_PHOTO);
        }

        @OnClick(R.id.video)
        public void takeVideo() {
            Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // A quality of 0 asks the video recorder for low quality.
            takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            startActivityForResult(takeVideoIntent, REQUEST_TAKE_VIDEO);
        }

        @OnClick(R.id.voice)
        public void takeRecord() {
            Intent recordIntent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
            startActivityForResult(recordIntent, REQUEST_TAKE_RECORD);
        }

        /**
         * A first pass decodes only the bounds. The sample size is the smaller of the width and
         * height ratios. For a 4000x3000 image and a 200x200 target the ratios are 20 and 15, so
         * inSampleSize is 15, which the decoder may round down to a power of two. extractThumbnail
         * then crops the result to 200x200 and recycles the larger bitmap.
         */
        private Bitmap getImageThumbnail(String imagePath, int width, int height) {
            Bitmap bitmap = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFile(imagePath, options);
            options.inJustDecodeBounds = false;
            int h = options.outHeight;
            int w = options.outWidth;
            int beWidth = w / width;
            int beHeight = h / height;
            int be = 1;
            if (beWidth < beHeight) {
                be = beWidth;
            } else {
                be = beHeight;
            }
            // A ratio of 0 comes from an image smaller than the target, for example 100 wide for a
            // width of 200. Raising it to 1 decodes the image at full size.
            if (be <= 0) {
                be = 1;
            }

            options.inSampleSize = be;
            bitmap = BitmapFactory.decodeFile(imagePath, options);
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            return bitmap;
        }

        private String getAttachedFilesString() {
            // Entries must not contain commas, because getAttachedFileItemsFromString splits on
            // commas when the string is read back.
            return TextUtils.join(",", mAttachedFilesGridViewAdapter.getData());
        }

        private List<String> getAttachedFileItemsFromString(String string) {
            List<String> attachedFilesGridItems = new ArrayList<>();
            if (!TextUtils.isEmpty(string)) {
                // Empty pieces are dropped, so "a,,b" yields [a, b].
                String[] urls = string.split(",");
                if (urls != null && urls.length > 0) {
                    for (int i = 0; i < urls.length; i++) {
                        if (!TextUtils.isEmpty(urls[i])) {
                            attachedFilesGridItems.add(urls[i]);
                        }
                    }
                }
            }
            return attachedFilesGridItems;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        /**
         * Holds attachment URL strings. Each row shows its URL in the thumb view and removes
         * itself when its delete view is tapped.
         */
        public static class MedicalProcessAttachmentsAdapter extends QuickAdapter<String> {
            public MedicalProcessAttachmentsAdapter(Context context, int layoutResId) {
                super(context, layoutResId);
            }

            public MedicalProcessAttachmentsAdapter(Context context, int layoutResId, List<String> data) {
                super(context, layoutResId, data);
            }

            @Override
            protected void convert(final BaseAdapterHelper helper, final String item) {
                helper.setImageUrl(R.id.thumb, item);
                ResourcePreviewView imageView = helper.getView(R.id.thumb);
                imageView.setUrl(item);
                helper.setOnClickListener(R.id.delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not at bind time, so it matches the
                        // row the helper currently shows.
                        remove(helper.getPosition());
                    }
                });
            }

            public List<String> getData() {
                // Returns the adapter's own list, not a copy, so getAttachedFilesString sees
                // exactly what the grid holds.
                return data;
            }
        }


        /**
         * Falls back to the data extra of the activity's intent when no entry came in the
         * arguments, and caches the result in the field.
         */
        public MedicalProcess getMedicalProcess() {
            if (medicalProcess != null) {
                return medicalProcess;
            } else {
                medicalProcess = getActivity().getIntent().getParcelableExtra("data");
                return medicalProcess;
            }
        }

        /**
         * Falls back to the intent extra stored under the simple class name, which is a different
         * key from the full class name that onCreate reads.
         */
        public MedicalRecord getMedicalRecord() {
            if (medicalRecord != null) {
                return medicalRecord;
            } else {
                medicalRecord = getActivity().getIntent().getParcelableExtra(MedicalRecord.class.getSimpleName());
                return medicalRecord;
            }
        }

    }
}
