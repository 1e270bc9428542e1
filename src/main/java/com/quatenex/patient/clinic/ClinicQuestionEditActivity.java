/*
 * Question editor. onCreate binds the UserQuestion from the intent into the form, opens the
 * gallery when the image view is tapped, and submits the form's collected question from the right
 * title bar button. A picked photo is resolved to a file path and uploaded through UploadService.
 * The returned URL, with a type=1 query parameter added, goes into the attachment list's adapter.
 * commitQuestion posts the question through ClinicService and closes the screen when done.
 */
package com.quatenex.patient.clinic;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.quatenex.patient.R;
import com.quatenex.patient.UploadService;

import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.network.Response;
import me.dalnevan.frameworks.subscribe.ProgressDialogSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Shows the question passed under UserQuestion's full class name, lets the user write the remark
 * and add photos, and submits it through commitQuestion.
 */
public class ClinicQuestionEditActivity extends TitleBarActivity {
    private static final int REQUEST_SELECT_PHOTO = 1;

    /**
     * Binds the form under R.id.container; onActivityResult also reaches its attachment list
     * through it to add uploaded image URLs.
     */
    private UserQuestion.ModelViewBinder binder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("填写问题");
        setBackButton();
        setContentView(R.layout.activity_clinic_question_edit);
        binder = new UserQuestion.ModelViewBinder(findViewById(R.id.container));
        binder.bind(getIntent().<UserQuestion>getParcelableExtra(UserQuestion.class.getName()));
        findViewById(R.id.image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK on the external images collection, limited to image types; the
                // choice comes back under REQUEST_SELECT_PHOTO.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"), REQUEST_SELECT_PHOTO);
            }
        });
        setRightButton("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitQuestion(binder.collect());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_PHOTO && resultCode == Activity.RESULT_OK) {
            // Starts as the content URI string, kept when no file path can be read from the
            // MediaStore.
            String path = data.getDataString();
            // Asks the MediaStore for the picked image's DATA column, the image's file path.
            Cursor cursor = getContentResolver().query(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                // Closed whether or not a row was found.
                cursor.close();
            }
            UploadService.upload(this, path)
                    .doOnNext(new Action1<String>() {
                        @Override
                        public void call(String url) {
                            ((UserQuestion.ModelViewBinder.QuestionImageAdapter) binder.attachmentsLinearListView.getAdapter())
                                    .add(Uri.parse(url).buildUpon().appendQueryParameter("type", "1").build().toString());
                        }
                    })
                    .subscribe(new ProgressDialogSubscriber.Builder(this).processingMessage("正在上传图片").completeMessage("上传成功").build());
        }
    }

    /**
     * Sends the question to the server, then closes the editor.
     */
    public void commitQuestion(UserQuestion question) {
        // observeOn brings the result to the main thread, where the progress subscriber shows its
        // dialog and finishes the activity.
        ClinicService.addQuestion(this, question)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Response.ResponseAction1<UserQuestion>())
                .subscribe(new ProgressDialogSubscriber.Builder(this).finishActivity().build());
    }
}
