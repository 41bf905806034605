/*
 * Builds and sends the register request for the register screen. Id, name, email, device token and
 * password become text parts in a map. An avatar bitmap, if present, is written as a PNG file to
 * the app's pictures storage and attached as the "avatar" part. The call is kept on the activity,
 * and RegisterCallback handles the reply.
 */
package app.handlers;

import android.graphics.Bitmap;
import android.os.Environment;

import com.rallevik.hdtextureformcpe.ActivityRegister;
import com.rallevik.hdtextureformcpe.connection.RestAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.ads.AppUtils;

public class UploadRegistrationTask implements Runnable {
    public final ActivityRegister register;

    public UploadRegistrationTask(ActivityRegister register) {
        this.register = register;
    }

    @Override
    public void run() {
        MultipartBody.Part filePart = null;
        HashMap map = new HashMap<>();
        map.put("id", register.toRequestBody("" + register.user.id));
        map.put("name", register.toRequestBody(register.user.name));
        map.put("email", register.toRequestBody(register.user.email));
        map.put("notif_device", register.toRequestBody(AppUtils.getDeviceToken(register)));
        // The hash is computed even when the branch below sends currentPassword instead.
        String pass = AppUtils.hashPassword(register.user.password);
        // In edit mode a blank new password sends currentPassword, so editing only the name keeps
        // the old password. Otherwise the hash is sent.
        map.put("password", register.toRequestBody(register.editMode && register.user.password.trim().equals("") ? register.currentPassword : pass));

        if (register.avatarBitmap != null) {
            File imageFile = new File(register.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "notch_img.png");
            // The old file is deleted so each run writes a fresh image under the same name.
            if (imageFile.exists()) imageFile.delete();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            register.avatarBitmap.compress(Bitmap.CompressFormat.PNG, 50 /*ignored for PNG*/, bos);
            byte[] bitmapData = bos.toByteArray();
            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                fos.write(bitmapData);
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed write is reported, and no partial avatar is sent.
                ActivityRegister.onFailRequest(register, null);
                register.showProgress(false);
                return;
            }
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), imageFile);
            // MultipartBody.Part is used to send also the actual file name
            filePart = MultipartBody.Part.createFormData("avatar", imageFile.getName(), requestFile);
        }
        register.registerCall = RestAdapter.createAPI().register(filePart, map);
        register.registerCall.enqueue(new RegisterCallback(register));
    }
}
