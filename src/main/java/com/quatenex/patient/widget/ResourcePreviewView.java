/*
 * Square image view that previews a remote resource and opens it on tap. setUrl reads a numeric
 * type from the URL's query string, then either loads a sized image thumbnail or shows a fixed
 * voice or video icon. onClick uses the same type and URL to launch the in-app photo viewer or an
 * ACTION_VIEW intent with an audio or video MIME type. The view listens for its own clicks from
 * construction, and setUrl must run before a click does anything.
 */
package com.quatenex.patient.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.quatenex.patient.R;
import com.squareup.picasso.Picasso;

import me.dalnevan.frameworks.app.PhotoViewActivity;
import me.dalnevan.frameworks.widget.SquareImageView;

public class ResourcePreviewView extends SquareImageView implements View.OnClickListener {

    private static final int INVALID_TYPE = -1;
    private static final int IMAGE_TYPE = 1;
    private static final int SOUND_RECORD_TYPE = 2;
    private static final int VIDEO_TYPE = 3;

    private int mType;

    private int mImageWidth;
    private int mImageHeight;

    private String mUrl;
    private String mExtension;


    public ResourcePreviewView(Context context) {
        super(context);
        init();
    }

    public ResourcePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ResourcePreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor runs this, and the voice icon's intrinsic width becomes the width asked
     * for in image thumbnail URLs.
     */
    public void init() {
        setOnClickListener(this);

        Drawable drawable = getResources().getDrawable(R.drawable.img_voice);
        mImageWidth = drawable.getIntrinsicWidth();
        mImageHeight = drawable.getIntrinsicHeight();
    }

    public void setUrl(String url) {
        mUrl = url;
        Uri uri = Uri.parse(url);
        String typeString = uri.getQueryParameter("type");
        // The type comes from "type" or, failing that, "questionType", and one of them must hold
        // an integer or parseInt throws.
        if (typeString == null) {
            typeString = uri.getQueryParameter("questionType");
        }
        mType = Integer.parseInt(typeString);
        mExtension = uri.getQueryParameter("extension");

        switch (mType) {
            case IMAGE_TYPE:
                // The suffix is joined with "&" because the URL already carries a query string.
                // With an icon width of 120 it ends in "&imageView2/2/w/120".
                String thumbUrl = uri.toString() + "&imageView2/2/w/" + mImageWidth;
                Picasso.with(getContext()).load(thumbUrl).fit().into(this);
                break;

            case SOUND_RECORD_TYPE:
                setImageResource(R.drawable.img_voice);
                break;
            case VIDEO_TYPE:
                setImageResource(R.drawable.img_video);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until setUrl has stored a non-empty URL.
        if (!TextUtils.isEmpty(mUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            switch (mType) {
                case IMAGE_TYPE:
                    intent = new Intent(getContext(), PhotoViewActivity.class);
                    // The extra key, Uri's class name, is the one PhotoViewActivity reads the URL
                    // from.
                    intent.putExtra(Uri.class.getName(), mUrl);
                    break;
                case SOUND_RECORD_TYPE:
                    intent.setDataAndType(Uri.parse(mUrl), "audio/*");
                    break;
                case VIDEO_TYPE:
                    intent.setDataAndType(Uri.parse(mUrl), "video/*");
                    break;
            }
            getContext().startActivity(intent);
        }
    }
}
