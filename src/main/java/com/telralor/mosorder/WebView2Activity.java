/*
 * Hosts a web page that can ask the user for an image. When the page opens a file chooser, the
 * activity keeps the WebView's callback and requests camera permission. The permission result
 * builds a chooser that offers the gallery and, if allowed, the camera. onActivityResult then
 * hands the chosen or captured image back to the page. mFilePathCallback and mCameraPhotoPath
 * carry state across these three steps, which run in that order.
 */
package com.telralor.mosorder;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WebView2Activity extends BaseActivity {
    private final static String URL = "url";
    /**
     * Request code for the chooser, whose result onActivityResult passes back to the page.
     */
    public static final int REQUEST_CODE_LOLIPOP = 1;
    public static final int REQUEST_CAMERA = 100;
    /**
     * Pending upload callback from the page; it is set in onShowFileChooser and cleared once
     * answered in onActivityResult.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Absolute path of the file the camera was told to write; createImageFile sets it.
     */
    private String mCameraPhotoPath;
    @BindView(R.id.webview)
    WebView webView;
    private String url = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_web_view2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = getIntent().getStringExtra(URL);

        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath, FileChooserParams fileChooserParams) {
                // An earlier unanswered request is closed as cancelled before the new callback
                // replaces it.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                    mFilePathCallback = null;
                }
                mFilePathCallback = filePath;
                onShowFileChooser();

                // Returning true tells WebView that the app will deliver the result through
                // filePath itself.
                return true;
            }

            private void onShowFileChooser() {
                // The answer arrives in onRequestPermissionsResult, which opens a chooser whether
                // or not the camera is allowed.
                ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // If Android version is Lolipop or newer, block insecure scripts on secure pages; plain images still show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.loadUrl(url);
    }

    // 這個方法會根據時間戳創建一個新的檔案用來放每次相機所取得的照片
    private File createImageFile() throws IOException {
        // Uses the default locale. The name has the form JPEG_yyyyMMdd_HHmmss_, and createTempFile
        // appends a unique suffix plus ".jpg", so two shots in the same second still get separate
        // files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        // App-specific pictures directory on external storage.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCameraPhotoPath = imageFile.getAbsolutePath();
        return imageFile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        Uri[] results = null;
        if (requestCode == REQUEST_CODE_LOLIPOP) {
            if (resultCode == Activity.RESULT_OK) {
                // A camera given EXTRA_OUTPUT writes to that file and commonly returns no data
                // Uri, so a missing Uri means the photo at mCameraPhotoPath is used.
                if (intent == null ||
                        intent.getData() == null) {
                    if (mCameraPhotoPath != null) {
                        Log.d("uri", mCameraPhotoPath);
                        results = new Uri[]{Uri.fromFile(new File(mCameraPhotoPath))};
                    }
                } else {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        Log.d("uri", Uri.parse(dataString).toString());
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            // A cancelled or failed pick arrives here with results still null, which tells the
            // page that no file was chosen.
            mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            // Only a single granted entry counts as permission; any other result takes the
            // gallery-only branch below.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Uri fileUri = null;
                // 確認照相機功能是否可以正常執行
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    File imageFile = null;
                    try {
                        imageFile = createImageFile();
                        takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    if (imageFile != null) {
                        // getUriForFile throws if no FileProvider with the package name plus
                        // ".fileprovider" as its authority covers this file.
                        fileUri = FileProvider
                                .getUriForFile(this.mContext,
                                        this.mContext.getPackageName() + ".fileprovider",
                                        imageFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    } else {
                        // Without a file to write into, the camera option is dropped and only the
                        // picker remains.
                        takePictureIntent = null;
                    }
                }
                Intent contentSelectionIntent = new Intent(Intent.ACTION_PICK, null);
                contentSelectionIntent.setType("image/*");
                Intent[] intentArray;
                if (takePictureIntent != null) {
                    intentArray = new Intent[]{takePictureIntent};
                } else {
                    intentArray = new Intent[0];
                }
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "選擇檔案");
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                // EXTRA_INITIAL_INTENTS places the camera next to the apps that answer the image
                // pick.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                startActivityForResult(chooserIntent, REQUEST_CODE_LOLIPOP);
            } else {
                Intent contentSelectionIntent = new Intent(Intent.ACTION_PICK, null);
                contentSelectionIntent.setType("image/*");
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "選擇檔案");
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                startActivityForResult(chooserIntent, REQUEST_CODE_LOLIPOP);
            }
        }
    }

    /**
     * Started without a result request, since uploads are answered inside this activity.
     */
    public static void launch(Activity activity, String url) {
        Intent intent = new Intent(activity, WebView2Activity.class);
        intent.putExtra(URL, url);
        activity.startActivity(intent);
    }
}
