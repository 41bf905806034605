/*
 * Collects a name, an email, a password and an optional avatar image, then posts an
 * UploadRegistrationTask to the main looper once submit has checked the fields. Edit mode needs
 * both a User extra and a logged-in session; otherwise a blank User is filled in instead. The task
 * is handed this activity, and toRequestBody, showProgress and onFailRequest are the helpers kept
 * public around that request. In edit mode a logout button replaces the login link.
 */
package com.rallevik.hdtextureformcpe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rallevik.hdtextureformcpe.connection.response.ResponseCode;
import com.rallevik.hdtextureformcpe.data.MyApplication;
import com.rallevik.hdtextureformcpe.model.User;

import java.io.InputStream;

import app.ads.AppUtils;
import app.base.common.utils.NetworkUtils;
import app.core.UrlUtils;
import app.handlers.UploadRegistrationTask;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * A new account, or the logged-in user's profile (editMode) where a blank password keeps the old one.
 */
public class ActivityRegister extends AppCompatActivity {
    /**
     * Request code for the image picker; onActivityResult ignores results that carry any other
     * code.
     */
    public static final int PICK_IMAGE = 1;

    public User user;
    public boolean editMode;
    /**
     * The password the user had when the screen opened in edit mode; it stays null for a new
     * account.
     */
    public String currentPassword;
    /**
     * Holds the decoded picked image. It stays null until an image is picked, and decodeStream
     * also returns null, without throwing, for data it cannot decode.
     */
    public Bitmap avatarBitmap;
    public Call<ResponseCode> registerCall;
    public EditText etName, etEmail, etPassword;
    public ImageView avatar;
    public View btnRegister, progressBar;

    public static void launch(Context context, User user) {
        context.startActivity(new Intent(context, ActivityRegister.class).putExtra("user", user));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        etName = findViewById(R.id.et_name);
        etEmail = findViewById(R.id.et_email);
        etPassword = findViewById(R.id.et_password);
        avatar = findViewById(R.id.avatar);
        btnRegister = findViewById(R.id.btn_register);
        progressBar = findViewById(R.id.progress_bar);
        user = (User) getIntent().getSerializableExtra("user");
        // A User extra alone is not enough: without a logged-in session the screen falls back to
        // registration.
        editMode = user != null && MyApplication.getInstance().isUserLoggedIn();
        if (!editMode) user = new User();
        if (editMode) {
            // Saved here because submit later overwrites user.password with whatever the password
            // box holds.
            currentPassword = user.password;
            etName.setText(user.name);
            etEmail.setText(user.email);
            AppUtils.loadImage(this, avatar, UrlUtils.userImageUrl(user.image));
            ((TextView) findViewById(R.id.title)).setText(R.string.title_edit_profile);
            findViewById(R.id.login).setVisibility(View.GONE);
            findViewById(R.id.btn_logout).setVisibility(View.VISIBLE);
        }
        avatar.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
        btnRegister.setOnClickListener(v -> submit());
        findViewById(R.id.login).setOnClickListener(v -> {
            ActivityLogin.launch(this);
            finish();
        });
        findViewById(R.id.btn_logout).setOnClickListener(v -> {
            MyApplication.getInstance().prefs.clearUser();
            MyApplication.getInstance().user = null;
            finish();
        });
    }

    /**
     * Copies the form into user, trimming the name and email but not the password. Name and email
     * must not be empty, and the password may be blank only in edit mode. For example, name "A",
     * email "a@b" and an empty password pass in edit mode but show fill_all_fields when
     * registering. Valid input swaps in the spinner and posts the upload task, so it runs after
     * this click handler returns.
     */
    public void submit() {
        user.name = etName.getText().toString().trim();
        user.email = etEmail.getText().toString().trim();
        user.password = etPassword.getText().toString();
        if (user.name.isEmpty() || user.email.isEmpty() || (!editMode && user.password.trim().isEmpty())) {
            Toast.makeText(this, R.string.fill_all_fields, Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress(true);
        new Handler(Looper.getMainLooper()).post(new UploadRegistrationTask(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early for cancelled picks, other request codes and results that carry no content
        // URI.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        // try-with-resources closes the stream. An exception while opening it shows failed_text
        // and leaves the earlier avatarBitmap in place, because the field is assigned only after
        // decoding.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            avatarBitmap = BitmapFactory.decodeStream(in);
            avatar.setImageBitmap(avatarBitmap);
        } catch (Exception e) {
            Toast.makeText(this, R.string.failed_text, Toast.LENGTH_SHORT).show();
        }
    }

    public RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Swaps the register button for the spinner and back. INVISIBLE keeps the button's space, so
     * the layout does not shift.
     */
    public void showProgress(boolean show) {
        btnRegister.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        progressBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Picks the toast message. A null code while offline gives no_internet_text, and a code equal
     * to EXIST in any letter case gives email_exist; anything else gives failed_text. For example,
     * "exist" gives email_exist, and a null code while online gives failed_text.
     */
    public static void onFailRequest(ActivityRegister activity, String code) {
        int resId = R.string.failed_text;
        if (code == null && !NetworkUtils.isConnected(activity)) resId = R.string.no_internet_text;
        else if ("EXIST".equalsIgnoreCase(code)) resId = R.string.email_exist;
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }
}
