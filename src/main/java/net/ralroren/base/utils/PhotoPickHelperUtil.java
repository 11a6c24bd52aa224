/*
 * Builds intents for taking, cropping and viewing photos, and compresses bitmaps to JPEG files,
 * all on behalf of a host FragmentActivity. getPicFromCapture asks for storage and camera
 * permissions, and getPicFromCapture2 then starts the camera so it writes to mCurrentPhotoFile.
 * doCropPhoto later passes that file to a crop intent whose output is mCropFile. Results come back
 * through the activity's onActivityResult with the caller's request code. Callers then read the
 * chosen file through getPhotoFile, getCropFIle or getCurrentPhotoFileCache. File names are made
 * from the current time to the second, so two files made in the same second in the same directory
 * share a name.
 */
package net.ralroren.base.utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

import net.ralroren.base.framwork.permission.PermissionListener;
import net.ralroren.base.framwork.permission.PermissionUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.wight.ToastUtil;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * 选择照片的工具类。
 */
public class PhotoPickHelperUtil {

  /**
   * The host activity, used to start activities, show toasts and find the app-private files
   * directory.
   */
  private FragmentActivity context;

  /**
   * Public request codes for callers. The methods here use whatever requestCode they are given
   * rather than these.
   */
  public static final int CAMERA_WITH_DATA = 1010;
  public static final int PHOTO_PICKED_WITH_DATA = 1011;
  public static final int PHOTO_PICKED = 1012;

  private File mCurrentPhotoFile;
  private File mCurrentPhotoFileCache;
  private File mCropFile;
  /**
   * Resolved once, when the class loads, to DCIM/Camera under the external storage root.
   */
  private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
  /**
   * A relative path placed under either the external storage root or the app files directory.
   */
  private static final String CACHE_IMAGE = "aray/cache/image_thumbs";
  /**
   * Starts at -1 and is only stored and returned here, for callers to interpret.
   */
  private int mode = -1;

  public PhotoPickHelperUtil(FragmentActivity context) {
    this.context = context;
  }

  /**
   * 裁剪图片的Intent
   *
   * @param uri 图片的uri
   * @return intent
   */
  public Intent getCropImageIntent(Uri uri) {
    // cropType 0 selects a fixed 350 by 350 square crop, so the -1 sizes are ignored.
    return getCropImageIntent(uri, 0, -1, -1);
  }

  /**
   * 裁剪图片的Intent
   *
   * @param uri       图片的uri
   * @param cropType  裁剪类型
   * @param outputX   裁剪后图片的宽
   * @param outputY   裁剪后图片的高
   * @return intent
   */
  public Intent getCropImageIntent(Uri uri, int cropType, int outputX, int outputY) {

    // Uses external storage when it is mounted, otherwise the app-private files directory. Either
    // way, a new time-named mCropFile is assigned each call.
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      File dir = new File(Environment.getExternalStorageDirectory(), CACHE_IMAGE);
      if (!dir.exists()) {
        dir.mkdirs();
      }
      mCropFile = new File(dir, getPhotoFileName());
    } else {
      File dir = new File(context.getFilesDir(), CACHE_IMAGE);
      if (!dir.exists()) {
        dir.mkdirs();
      }
      mCropFile = new File(dir, getPhotoFileName());
    }
    Intent intent = new Intent("com.android.camera.action.CROP");
    intent.setDataAndType(uri, "image/*");
    intent.putExtra("crop", "true");
    // cropType 1 uses the caller's size as both the output size and the aspect ratio, so 600 by
    // 400 gives a 3:2 crop. Any cropType other than 0 or 1 adds no size or aspect extras.
    if (cropType == 0) {
      intent.putExtra("outputX", 350);
      intent.putExtra("outputY", 350);
      intent.putExtra("aspectX", 1);
      intent.putExtra("aspectY", 1);

    } else if (1 == cropType) {
      intent.putExtra("outputX", outputX);
      intent.putExtra("outputY", outputY);
      intent.putExtra("aspectX", outputX);
      intent.putExtra("aspectY", outputY);
      // 支持缩放
      intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
      intent.putExtra("scale", true);
      intent.putExtra("scaleUpIfNeeded", true);
    }

    intent.putExtra("noFaceDetection", true);
    // With return-data false and EXTRA_OUTPUT set, the cropper writes its result into mCropFile
    // instead of putting a bitmap in the result intent.
    intent.putExtra("return-data", false);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCropFile));
    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    return intent;
  }

  /**
   * 获取照相得到的图片文件
   *
   * @return mCurrentPhotoFile
   */
  public File getPhotoFile() {
    return mCurrentPhotoFile;
  }

  /**
   * Points mCropFile at the file resolved from the given Uri and returns nothing.
   */
  public void getCropImageUrl(Uri data) {
    String realPathFromUri = RealPathFromUriUtils.getRealPathFromUri(context, data);
    mCropFile = new File(realPathFromUri);
  }

  /**
   * Only resolves the path. mCropFile is left as it was.
   */
  public String getCropImagePath(Uri data) {
    String realPathFromUri = RealPathFromUriUtils.getRealPathFromUri(context, data);
    return realPathFromUri;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public int getMode() {
    return mode;
  }

  /**
   * 剪切图片
   * 对图片进行处理
   *
   * @param requestCode 请求码
   */
  public void doCropPhoto(int requestCode) {
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      File dir = new File(Environment.getExternalStorageDirectory(), CACHE_IMAGE);
      if (!dir.exists()) {
        dir.mkdirs();
      }
      // getCropImageIntent below assigns mCropFile again, so the file named here is replaced by
      // the one that intent writes to.
      mCropFile = new File(dir, getPhotoFileName());
      // Does nothing unless getPicFromCapture2 has already set mCurrentPhotoFile.
      if (mCurrentPhotoFile != null) {
        try {
          Intent intent = getCropImageIntent(Uri.fromFile(mCurrentPhotoFile));
          context.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
          Toast.makeText(this.context, "失败", Toast.LENGTH_LONG).show();
        }
      }
    } else {
      Toast.makeText(this.context, "没有sd卡", Toast.LENGTH_LONG).show();
    }
  }

  /**
   * 查看大图
   *
   * @param path 图片路径
   */
  public void checkPhoto(Uri path) {
    // A null Uri is ignored and nothing is started.
    if (path != null) {
      Intent it = new Intent();
      it.setAction(Intent.ACTION_VIEW);
      it.setDataAndType(path, "image/*");
      context.startActivity(it);
    }
  }

  /**
   * 申请多个权限
   *
   * @param requestCode 请求码
   */
  public void getPicFromCapture(final int requestCode) {
    PermissionUtil permissionUtil = new PermissionUtil(context);
    String[] permissions = new String[]{READ_EXTERNAL_STORAGE,
        WRITE_EXTERNAL_STORAGE, CAMERA};
    // On grant the camera flow continues. On denial a short toast is shown, and the rationale
    // callback does nothing.
    permissionUtil.requestPermissions(permissions, new PermissionListener() {
      @Override
      public void onGranted() {
        getPicFromCapture2(requestCode);
      }

      @Override
      public void onDenied(List<String> deniedPermissions) {
        ToastUtil.showShortToast("你拒绝了重要权限");
      }

      @Override
      public void onShouldShowRationale(List<String> deniedPermissions) {

      }
    });

  }


  /**
   * 获取camera
   *
   * @param requestCode 请求码
   */
  public void getPicFromCapture2(int requestCode) {
    // 防止一些手机禁止app使用相机权限倒置崩溃掉；
    try {
      // Opens and immediately releases camera 0 as a probe. If that throws, a toast is shown and
      // the method returns before any file is created.
      Camera.open(0).release();
    } catch (Exception e) {
      e.printStackTrace();
      ToastUtil.showShortToast("相机启动失败，权限可能被禁止");
      return;
    }
    // 判断是否能获取到存储卡,能获取到的话将图片存储到mCurrentPhotoFile
    try {
      // Only the mounted branch starts the camera. The other branch just prepares mCropFile in the
      // files directory and starts no activity.
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

        if (!PHOTO_DIR.exists()) {
          PHOTO_DIR.mkdirs();// 创建照片的存储目录
        }

        mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName()); // 给新照的照片文件命名
        MyLog.e(String.format("打开相机的地址：   %s", mCurrentPhotoFile.getPath()));

        final Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        Log.i("gp", Uri.fromFile(mCurrentPhotoFile).toString());
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(mCurrentPhotoFile));
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        context.startActivityForResult(intent, requestCode);
      } else {
        File dir = new File(context.getFilesDir(), CACHE_IMAGE);
        if (!dir.exists()) {
          dir.mkdirs();
        }
        mCropFile = new File(dir, getPhotoFileName());
      }
    } catch (Exception e) {
      String message = e.getLocalizedMessage();
      // Caps the toast text at 1024 characters, so a 3000-character message is cut to its first
      // 1024.
      message = message.substring(0, Math.min(message.length(), 1024));
      ToastUtil.showShortToast("调用相机失败\n" + message);
      e.printStackTrace();
    }
  }

  /**
   * 创建存储用的图片文件名
   * 用系统当前时间创建
   *
   * @return photoFileName
   */
  @SuppressLint("SimpleDateFormat")
  private String getPhotoFileName() {
    Date date = new Date(System.currentTimeMillis());
    // The quoted IMG is literal, followed by year, month, day, an underscore and a 24-hour time to
    // the second, then .jpg. java.sql.Date is a java.util.Date, so SimpleDateFormat accepts it.
    SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
    return dateFormat.format(date) + ".jpg";
  }

  public File getCropFIle() {
    return mCropFile;
  }

  /**
   * 根据图片的路径，解码Bitmap
   *
   * @param srcPath 图片路径
   * @return bitmap
   */
  public Bitmap compressImageFromFile(String srcPath) {
    BitmapFactory.Options newOpts = new BitmapFactory.Options();
    // inJustDecodeBounds is reset to false before any decode and inSampleSize is 1, so the file is
    // decoded once at full size. decodeFile returns null when the file cannot be decoded.
    newOpts.inJustDecodeBounds = true;

    newOpts.inJustDecodeBounds = false;
    newOpts.inSampleSize = 1;
    newOpts.inPurgeable = true;// 同时设置才会有效
    newOpts.inInputShareable = true;// 当系统内存不够时候图片自动被回收
    Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
    return bitmap;
  }

  /**
   * 压缩Bitmap, 再生成文件
   *
   * @param image 要压缩的图片
   * @return 生成的文件
   */
  public File compressImage(Bitmap image) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    int options = 100;
    image.compress(Bitmap.CompressFormat.JPEG, options, baos);    //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
    // Integer division means a 409,599-byte result counts as 399 KB and ends the loop. Quality
    // drops by 10 each pass, for at most ten passes, and the loop stops at quality 0 whatever the
    // size. For example, 900 KB at 100 and 380 KB at 70 ends at 70.
    while (baos.toByteArray().length / 1024 > 400 && options > 0) {    //循环判断如果压缩后图片是否大于400kb,大于继续压缩
      baos.reset();//重置baos即让下一次的写入覆盖之前的内容
      options -= 10;//图片质量每次减少10
      image.compress(Bitmap.CompressFormat.JPEG, options, baos);//将压缩后的图片保存到baos中
      int length = baos.toByteArray().length;

    }

    MyLog.e("图片丫说");
    // The output goes into PHOTO_DIR with a time-based name. The File is returned even if opening
    // or writing it failed.
    mCurrentPhotoFileCache = new File(PHOTO_DIR, getPhotoFileName()); // 给新照的照片文件命名
    try {
      FileOutputStream fos = new FileOutputStream(mCurrentPhotoFileCache);
      try {
        fos.write(baos.toByteArray());
        fos.flush();
        fos.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }

    return mCurrentPhotoFileCache;
  }

  /**
   * Null until compressImage has run, and afterwards the file from its latest call.
   */
  public File getCurrentPhotoFileCache() {
    return mCurrentPhotoFileCache;
  }
}
