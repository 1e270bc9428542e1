/*
 * Displays one image full screen in a zoomable PhotoView. Picasso loads it from the URL string in
 * the extra keyed by Uri's class name.
 */
package me.dalnevan.frameworks.app;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PhotoView photoView = new PhotoView(this);
        String url = getIntent().getStringExtra(Uri.class.getName());
        Picasso.with(this).load(url).into(photoView);
        setContentView(photoView);
    }
}
