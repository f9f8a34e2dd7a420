/*
 * Lets the user type a request, optionally pick a video from the device gallery, and send both
 * through an email intent. Tapping the image starts the gallery picker. onActivityResult then
 * stores the chosen URI and previews it in that same ImageView. The upload button attaches the URI
 * as EXTRA_STREAM.
 */
package com.dornevia.lyricalvideos.videostatusapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dailyvideostatus.videostatus.R;

import java.io.File;

public class MailActivity extends AppCompatActivity
{
    Button uploadbutton;
    ImageView image;
    Uri selectedImageUri;
    EditText edit_text;
    private File filemanagerstring;
    /**
     * Request code that onActivityResult matches to tell the gallery pick apart from other
     * results.
     */
    private static final int REQUEST_TAKE_GALLERY_VIDEO = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail);
        getSupportActionBar().hide();

        intialize();
    }

    private void intialize()
    {
        image=findViewById(R.id.image);
        uploadbutton=findViewById(R.id.uploadbutton);
        edit_text=findViewById(R.id.edit_text);

        uploadbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // An empty field stops the send and marks the field with an error; any non-empty
                // text, even a single space, passes.
                if(edit_text.getText().toString().length()<1)
                {
                    edit_text.setError("Please Enter name");
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                // Targets only the Gmail package, so the chooser does not offer other email apps.
                intent.setPackage("com.google.android.gm");
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"requests@mailbox.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Request Video");
                intent.putExtra(Intent.EXTRA_TEXT,edit_text.getText().toString());
                // selectedImageUri stays null until a video has been picked, so a request can go
                // out with no attachment.
                intent.putExtra(Intent.EXTRA_STREAM, selectedImageUri);
                startActivity(Intent.createChooser(intent, "Pick an Email provider"));
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                Intent galleryVideo = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryVideo,REQUEST_TAKE_GALLERY_VIDEO);
            }
        });
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Only a successful pick with this request code is used; a cancelled pick leaves the
        // earlier selection in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_TAKE_GALLERY_VIDEO) {
                selectedImageUri = intent.getData();
                Log.e("selectedImageUri",selectedImageUri + "");
                    filemanagerstring=new File(selectedImageUri.getPath());
                    Glide.with(MailActivity.this)
                            .load(selectedImageUri)
                            .into(image);
            }
        }
    }

}
