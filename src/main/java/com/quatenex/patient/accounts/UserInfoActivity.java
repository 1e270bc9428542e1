/*
 * Shows and edits a user's profile, with the activity hosting one UserInfoFragment that gets the
 * intent extras as its arguments. The fragment reads a User from those arguments and binds it to
 * the views through a ModelViewBinder. The title bar's right button checks the name, phone and
 * birthday fields, collects a User from the views and sends it through BocaiAccountService.
 * Tapping the avatar offers camera or gallery; the resulting file path comes back through
 * onActivityResult and goes to UploadService, whose URL is written into user and rebound. Both
 * flows set RESULT_OK on the activity when they complete.
 */
package com.quatenex.patient.accounts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;
import com.quatenex.patient.BocaiService;
import com.quatenex.patient.R;
import com.quatenex.patient.UploadService;
import com.quatenex.patient.app.BaseFragment;
import com.quatenex.patient.model.User;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.binder.ModelViewBinder;
import me.dalnevan.frameworks.subscribe.ProgressDialogSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class UserInfoActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        setTitle("我的资料");
        setBackButton();
        // After recreation the fragment manager restores the old fragment, so adding only on a
        // fresh start avoids stacking a second one.
        if (savedInstanceState == null) {
            // The extras become the fragment's arguments, where onCreate looks for the User
            // parcelable.
            Fragment fragment = Fragment.instantiate(this, UserInfoFragment.class.getName(), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    public static class UserInfoFragment extends BaseFragment {

        @InjectView(R.id.user_name) FormEditText nameText;
        @InjectView(R.id.et_phone) FormEditText phoneText;
        @InjectView(R.id.et_birthday) FormEditText birthdayText;

        /**
         * 启动相机
         */
        private static final int REQUEST_TAKE_PHOTO = 0;

        /**
         * 使用图片库
         */
        private static final int REQUEST_CHOOSE_PHOTO = 1;

        /**
         * Request codes must stay distinct because onActivityResult dispatches on them; results
         * for this code are accepted and ignored.
         */
        private static final int REQUEST_PHONE_MODIFY = 2;

        @Inject BocaiService service;

        /**
         * Set once from the arguments, then changed by changeAvatar; it is the model the binder
         * redraws.
         */
        User user;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Callers must store the parcelable under the User class's simple name; a missing
            // entry leaves user null.
            user = getArguments().getParcelable(User.class.getSimpleName());
        }

        @Override
        protected void initTitleBar(TitleBarActivity titleBarActivity) {
            titleBarActivity.setBackButton();
            titleBarActivity.setTitle("我的资料");
            titleBarActivity.setRightButton("完成", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btn_right:
                            // updateUserInfo is passed as a Runnable rather than called, leaving
                            // validateTextInputs to decide when it runs.
                            validateTextInputs(new Runnable() {
                                @Override
                                public void run() {
                                    updateUserInfo();
                                }
                            }, nameText, phoneText, birthdayText);
                            break;
                    }
                }
            });
        }

        @Override
        protected int getFragmentLayoutResId() {
            return R.layout.user_info_fragment;
        }

        private void updateUserInfo() {
            // This local shadows the field user, so the request sends what collect reads from the
            // views.
            User user = userDataViewBinder.collect();
            // The subscriber shows processing and completion messages, and finishActivity asks it
            // to close the activity.
            subscribe(
                    BocaiAccountService.updateUserInfo(getActivity(), user)
                            .doOnCompleted(new Action0() {
                                @Override
                                public void call() {
                                    // doOnCompleted sits before observeOn, so this runs on the
                                    // thread that completes the request, and only on completion
                                    // without error.
                                    getActivity().setResult(Activity.RESULT_OK);
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ProgressDialogSubscriber.Builder(getActivity()).processingMessage("正在修改个人信息").completeMessage("修改成功").finishActivity().build())
            );
        }

        private ModelViewBinder<User> userDataViewBinder;

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The binder holds this view hierarchy, so it is created per view and cleared in
            // onDestroyView.
            userDataViewBinder = new User.ModelViewBinder(view);
            userDataViewBinder.bind(user);
        }

        @OnClick(R.id.img_avatar)
        public void showChangeAvatarDialog() {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setItems(new CharSequence[]{"拍照", "从相册中选取"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the item index, so 0 is the first entry (camera) and 1 the gallery.
                    switch (which) {
                        case 0:
                            takePhoto();
                            break;
                        case 1:
                            selectPhoto();
                            break;
                    }
                }
            });
            builder.setNegativeButton("取消", null);
            builder.show();
        }

        private void selectPhoto() {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_CHOOSE_PHOTO);
        }

        /**
         * Holds the full path of the photo being taken or picked, so onActivityResult can find it
         * after the camera returns; empty means no path yet.
         */
        private String mLocalPicturePath = "";

        private void takePhoto() {
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);

            // Photos go to an IMG folder on external storage, which mkdirs creates on first use.
            mLocalPicturePath = Environment
                    .getExternalStorageDirectory().toString()
                    + "/IMG/";
            // 时间戳转具体日期

            String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
            // fileName is 14 digits, four for the year and two each for month, day, hour, minute
            // and second, followed by .jpg.
            File fileDir = new File(mLocalPicturePath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }

            File savePicFile = new File(mLocalPicturePath, fileName);
            // The file name is appended only after savePicFile was built from the two parts, so
            // the field ends as the full file path.
            mLocalPicturePath += fileName;
            Uri imageUri = Uri.fromFile(savePicFile);
            // EXTRA_OUTPUT makes the camera write the image to that file instead of returning it
            // in the intent, which is why the path is kept in a field.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Cancelled or failed results return here for every code, so they never reach
            // super.onActivityResult either.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            switch (requestCode) {
                case REQUEST_PHONE_MODIFY:
                    break;
                case REQUEST_TAKE_PHOTO:
                    // Guards against an empty path, for example when no photo path has been set
                    // since the fragment was created.
                    if (TextUtils.isEmpty(mLocalPicturePath)) {
                        return;
                    }
                    changeAvatar(mLocalPicturePath);
                    break;

                case REQUEST_CHOOSE_PHOTO:
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Resolves the picked URI to a file path through the DATA column. With no
                    // cursor, no row or no such column, the URI string itself is uploaded.
                    Cursor cursor = getActivity().getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    if (cursor != null) {
                        // getColumnIndex yields -1 when the provider lacks the DATA column, which
                        // the check below treats like an empty cursor.
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        mLocalPicturePath = cursor.moveToFirst() && columnIndex >= 0
                                ? cursor.getString(columnIndex) : data.getDataString();
                        cursor.close();
                    } else {
                        mLocalPicturePath = data.getDataString();
                    }
                    changeAvatar(mLocalPicturePath);
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }

        public void changeAvatar(String localPicturePath) {
            subscribe(
                    UploadService.upload(getActivity(), localPicturePath)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(new Action1<String>() {
                                @Override
                                public void call(String avatarUrl) {
                                    // observeOn precedes doOnNext, so this runs on the main
                                    // thread; a null binder means the view was destroyed, and the
                                    // URL is then neither stored in user nor shown.
                                    if (userDataViewBinder != null) {
                                        user.avatar = avatarUrl;
                                        userDataViewBinder.bind(user);
                                    }
                                }
                            })
                            .doOnCompleted(new Action0() {
                                @Override
                                public void call() {
                                    // Reporting RESULT_OK tells the calling screen the avatar
                                    // changed even though this screen stays open.
                                    getActivity().setResult(Activity.RESULT_OK);
                                }
                            })
                            .subscribe(new ProgressDialogSubscriber.Builder(getActivity()).processingMessage("正在上传头像，请稍后...").completeMessage("上传完成").build())
            );
        }


        @Override
        public void onDestroyView() {
            // Cleared before super so an upload finishing after the view is gone skips the rebind
            // instead of touching views that no longer exist.
            userDataViewBinder = null;
            super.onDestroyView();
        }
    }


}
