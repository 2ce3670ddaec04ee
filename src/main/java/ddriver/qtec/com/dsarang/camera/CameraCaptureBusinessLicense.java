/*
 * Shows a live preview from camera 0, takes one JPEG picture, turns it to match the screen and
 * lets the user look at it, then returns the bytes to the calling activity in the result intent.
 * The two buttons drive a two-state switch held in mType: in preview they take a picture or close,
 * in review they retake or hand the picture back. startCamera and releaseCamera bracket every
 * switch, and onPause and onResume let go of and reopen the same shared mCamera and mPreview. FTP
 * progress events come in through onReceiveEvent and drive a progress dialog that onCreate must
 * build first.
 */
package ddriver.qtec.com.dsarang.camera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ddriver.qtec.com.dsarang.BaseActivity;
import ddriver.qtec.com.dsarang.R;
import ddriver.qtec.com.dsarang.ftp.IFTPEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class CameraCaptureBusinessLicense extends BaseActivity implements View.OnClickListener,IFTPEvent {

// 변수 선언
	public static final int REQUEST_CODE = 100;

	/**
	 * Camera id given to both Camera.open and Camera.getCameraInfo, so the orientation maths
	 * always describes the camera actually opened.
	 */
	private final static int CAMERA_FACING = 0;
	CameraPreview mPreview;
	SurfaceView mSurfaceView;
	TextView mBtnCapture;
	TextView mBtnUpload;
	TextView mTvIMGTYPE;

	/**
	 * Read from the "IMGTYPE" extra in onCreate, defaulting to 0; it only picks the side label
	 * shown above the preview.
	 */
	int IMGTYPE = 0;
	String IMGTYPE_NAME = "";
	ImageView mIvCapture;
	/**
	 * Upright JPEG bytes of the last capture; null after a retake, and onUpload refuses to return
	 * anything while it is null.
	 */
	byte[] mArrPicture;
	/**
	 * 0 while the live preview shows, 1 while a captured picture is reviewed; changed only through
	 * setViewChange.
	 */
	int mType = 0;
	int OrderID=0;
	ProgressDialog mProgressDlg;
	File[] mUploadList = new File[20];	// 업로드 파일 리스트
	String[] mUploadFileName = new String[20];

	/**
	 * Only the values 1 to 4 set a side name; any other value leaves IMGTYPE_NAME as it was, so
	 * the label keeps its starting text for the default 0.
	 */
	private String madeImgTypeName(int textType) {
		if (textType == 1) {
			IMGTYPE_NAME = "전방";
		}
		if (textType == 2) {
			IMGTYPE_NAME = "후방";
		}
		if (textType == 3) {
			IMGTYPE_NAME = "좌측";
		}
		if (textType == 4) {
			IMGTYPE_NAME = "우측";
		}
		return IMGTYPE_NAME;
	}
	private void onCapture() {
		// mType 0 is live preview and 1 is reviewing a capture. In review, "capture" means retake:
		// it discards the picture and unlocks the orientation that releaseCamera fixed. In preview
		// a picture is taken only with a camera and none already on its way.
		if (mType == 0) {
			if (mCamera != null && !mTakingPicture) {
				mTakingPicture = true;
				mCamera.takePicture(shutterCallback, rawCallback, jpegCallback);
			}
		} else {
			mArrPicture = null;
			setViewChange(0);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		}
	}

	/**
	 * Needs the layout set by setContentView, since every view here is looked up by id; it also
	 * opens the camera, so the preview runs as soon as the activity is created.
	 */
	private void onInit() {
		mSurfaceView   = (SurfaceView)findViewById(R.id.surfaceView);
		mIvCapture     = (ImageView)findViewById(R.id.iv_capture);
		mBtnCapture    = (TextView)findViewById(R.id.btn_capture);
		mBtnUpload     = (TextView)findViewById(R.id.btn_upload);
		mTvIMGTYPE     = (TextView)findViewById(R.id.tv_imgtype);

		mBtnCapture.setOnClickListener(this);
		mBtnUpload.setOnClickListener(this);
		mTvIMGTYPE.setText("< "+madeImgTypeName(IMGTYPE)+" >");
		startCamera();
	}

	private void onInitData() {
	}

	/**
	 * Built once and reused for every upload; with a maximum of 100 the progress values passed to
	 * onRecvMonitering are read as percentages, and it cannot be cancelled, so it stays up until
	 * onRecvUpLoad dismisses it.
	 */
	private void onInitUploadProgressDlg() {
		mProgressDlg = new ProgressDialog(CameraCaptureBusinessLicense.this);
		mProgressDlg.setTitle("사진 업로드 진행");
		mProgressDlg.setMessage(getString(R.string.loading_wait));
		mProgressDlg.setIndeterminate(false);
		mProgressDlg.setMax(100);
		mProgressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDlg.setCancelable(false);
		mProgressDlg.setCanceledOnTouchOutside(false);
	}

	private void onRecvMonitering(int index, int progress) {
		// The total is fixed at 1, so an index of 0 gives the title "1/1".
		String text = String.format("%d/%d 사진 업로드 진행", index + 1, 1);
		mProgressDlg.setTitle(text);		// 사진업로드
		mProgressDlg.setProgress(progress);
	}

	/**
	 * A result of 1 ends the activity with RESULT 1 but no picture bytes; any other value leaves
	 * the screen open so the user can try again.
	 */
	private void onRecvUpLoad(int result) {
		mProgressDlg.dismiss();
		if(result==1) {
			Toast.makeText(this, "사진 업로드를 완료했습니다.", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.putExtra("RESULT", 1);
			setResult((Activity.RESULT_OK), intent);
			finish();
		}else{
			Toast.makeText(this, "사진 업로드를 실패했습니다. 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
		}
	}

	private void onRecvUpLoadStart() {
		mProgressDlg.show();
	}

	/**
	 * In preview this closes with RESULT_OK and RESULT 0, not RESULT_CANCELED, so callers must
	 * read the RESULT extra to tell a close from a returned picture; in review the bytes go back
	 * under the key "BitmapBtyeArray", spelled as written.
	 */
	private void onUpload() {
		if (mType == 0) {
			releaseCamera();
			Intent intent = new Intent();
			intent.putExtra("RESULT", 0);
			setResult((Activity.RESULT_OK), intent);
			finish();
		} else {
			if(mArrPicture==null) {
				Toast.makeText(this,"사진파일이 손상되었습니다. 다시 촬영하신 후 업로드 해주세요.",Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent();
				intent.putExtra("RESULT", 1);
				intent.putExtra("BitmapBtyeArray", mArrPicture);
				setResult((Activity.RESULT_OK), intent);
				finish();
			}
		}
	}

	/**
	 * Before letting go of the camera it fixes the screen to its current orientation, so the
	 * screen does not turn while the picture is reviewed; ROTATION_180 has no case, so in that
	 * position the requested orientation is left unchanged.
	 */
	private void releaseCamera() {
		if (mCamera != null) {
			int displayRotation = getWindowManager().getDefaultDisplay().getRotation();
			if (displayRotation == Surface.ROTATION_0) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			if (displayRotation == Surface.ROTATION_90) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			if (displayRotation == Surface.ROTATION_270) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			}
			mCamera.stopPreview();
			mPreview.setCamera(null);
			mCamera.release();
			mCamera = null;
		}
		// The preview view is removed whether or not a camera was open, and startCamera builds a
		// new one when it next runs.
		FrameLayout preview = (FrameLayout) findViewById(R.id.layout);
		preview.removeView(mPreview);
		mPreview = null;
	}

	/**
	 * Works out the angle the preview must turn to look upright for the current screen rotation,
	 * using the sensor's mounting angle and which way the camera faces.
	 */
	public static int setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
		CameraInfo info = new CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		int degrees = 0;
		switch (rotation) {
			case Surface.ROTATION_0:    degrees = 0;   break;
			case Surface.ROTATION_90:   degrees = 90;break;
			case Surface.ROTATION_180:  degrees = 180; break;
			case Surface.ROTATION_270:  degrees = 270; break;
		}
		int result;
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// For a front camera the sum is taken and then negated to undo the mirror, e.g. a
			// sensor at 270 with the screen at 0 gives (270+0)%360 = 270, then (360-270)%360 = 90.
			result = (info.orientation + degrees) % 360;
			result = (360 - result) % 360;
		} else {
			// Adding 360 keeps the value nonnegative before the modulo: a back sensor at 90 with
			// the screen at 270 gives (90-270+360)%360 = 180, and at screen 0 it gives 90.
			result = (info.orientation - degrees + 360) % 360;
		}
		return result;
	}

	/**
	 * The camera is opened or released here together with the view swap, so the surface is never
	 * shown without a running camera.
	 */
	private void setViewChange(int type) {
		mType = type;
		if (mType == 0) {
			startCamera();
			mSurfaceView.setVisibility(View.VISIBLE);
			mIvCapture.setVisibility(View.GONE);
			mBtnCapture.setText("사진찍기");
			mBtnUpload.setText("닫기");
		} else {
			releaseCamera();
			mSurfaceView.setVisibility(View.GONE);
			mIvCapture.setVisibility(View.VISIBLE);
			mBtnCapture.setText("다시찍기");
			mBtnUpload.setText("업로드");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Only request code 1 with RESULT_OK and data is read; each chosen image's file path
			// is looked up through the MediaStore DATA column, one query per item when several are
			// picked.
			if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
				String[] filePathColumn = {MediaStore.Images.Media.DATA};
				ArrayList<String> ImagesPathList = new ArrayList<String>();

				if (data.getData() != null) {
					Uri uri = data.getData();
					Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
					cursor.moveToFirst();
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					String imagePath = cursor.getString(columnIndex);
					cursor.close();
				} else {
					if (data.getClipData() != null) {
						ClipData clipData = data.getClipData();
						ArrayList<Uri> mArrayUri = new ArrayList<Uri>();
						for (int i = 0; i < clipData.getItemCount(); i++) {
							ClipData.Item item = clipData.getItemAt(i);
							Uri uri = item.getUri();
							mArrayUri.add(uri);
							Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
							cursor.moveToFirst();
							int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
							String imagePath = cursor.getString(columnIndex);
							ImagesPathList.add(imagePath);
							cursor.close();
						}
						Log.v("LOG_TAG", "Selected Images" + mArrayUri.size());
					}
				}
			} else {
				Toast.makeText(this, "You haven't picked Image", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
		}
		// Runs after both the success and failure paths, so the preview is started again once the
		// picker closes.
		startCamera();
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 뒤로 버튼
	@Override
	public void onBackPressed() {
		// Same result as the close button in preview: RESULT_OK with RESULT 0 and no picture.
		Intent intent = new Intent();
		intent.putExtra("RESULT", 0);
		setResult((Activity.RESULT_OK), intent);
		finish();
	}

	// 클릭 이벤트 처리
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_capture) {
			onCapture();
		} else if (v.getId() == R.id.btn_upload) {
			onUpload();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_camera_capture);
		// Read before onInit, because onInit shows the label built from this value.
		IMGTYPE = getIntent().getIntExtra("IMGTYPE", 0);
		onInit();
		onInitData();
		// The dialog is built last but before any upload event can reach onRecvUpLoadStart or
		// onRecvMonitering, both of which use it.
		onInitUploadProgressDlg();
	}

	@Override
	public void onPause() {
		super.onPause();
		// the camera, and a picture on its way, are let go while the screen is away; the camera is
		// opened again when it comes back
		if (mCamera != null) {
			mCamera.stopPreview();
			mPreview.setCamera(null);
			mCamera.release();
			mCamera = null;
			// Cleared here because jpegCallback is the only other place that clears it; left set,
			// onCapture would ignore every later press.
			mTakingPicture = false;
		}
	}

	// FTP 업로드 관련 전송 모니터링 EVENT (0: 업로드 시작, 1: 진행, 2: 업로드 결과)
	@Override
	public void onReceiveEvent(int type, int value1, int value2) {
		// For type 1, value1 is the zero-based picture index and value2 the percentage; for type
		// 2, value1 is the result code; other types are ignored.
		switch (type) {
			case 0:		onRecvUpLoadStart();									break;
			case 1:		onRecvMonitering(value1, value2);					break;
			case 2:		onRecvUpLoad(value1);								break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only in preview mode; while a picture is reviewed the camera stays closed and the
		// captured image stays on screen.
		if (mType == 0 && mCamera == null) {
			startCamera();
		}
	}

	public void startCamera() {
		// The preview view is created and added to the layout only once, so repeated calls reuse
		// it and only the camera is reopened.
		if (mPreview == null) {
			mPreview = new CameraPreview(this, mSurfaceView);
			mPreview.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			FrameLayout preview = (FrameLayout) findViewById(R.id.layout);
			preview.addView(mPreview);
			mPreview.setKeepScreenOn(true);
		}
		if (mPreview != null) {
			// A tap on the preview asks the open camera to focus; the result of the focus is not
			// used.
			mPreview.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPreview.mCamera.autoFocus( new Camera.AutoFocusCallback() {
						@Override
						public void onAutoFocus(boolean success, Camera camera) { }
					});
				}
			});
		}
		// The preview is detached, and any open camera released, before camera 0 is opened again,
		// so two calls in a row never hold two camera handles.
		mPreview.setCamera(null);
		if (mCamera != null)
		{
			mCamera.release();
			mCamera = null;
		}
		if (Camera.getNumberOfCameras() > 0) {
			try {
				mCamera = android.hardware.Camera.open(CAMERA_FACING);
				int orientation = setCameraDisplayOrientation(this, CAMERA_FACING, mCamera);
				mCamera.setDisplayOrientation(orientation);
				Camera.Parameters params = mCamera.getParameters();
				int displayRotation = setCameraDisplayOrientation(this, CAMERA_FACING, mCamera);
				// The same angle goes to setRotation, which tells the camera how to turn the JPEG
				// it delivers.
				params.setRotation(displayRotation);
				// setParameters throws a RuntimeException, which the catch below handles, if the
				// device has no "auto" focus mode.
				params.setFocusMode("auto");
				mCamera.setParameters(params);
				mCamera.startPreview();
			}catch(RuntimeException e) {
				// a camera that could not be opened or set up is let go, and the rider told
				if (mCamera != null) {
					mCamera.release();
					mCamera = null;
				}
				Toast.makeText(this, "카메라를 사용할 수 없습니다.", Toast.LENGTH_SHORT).show();
			}
		}
		// After a failed open or with no cameras this passes null, leaving the preview without a
		// camera.
		mPreview.setCamera(mCamera);
	}


	///////////////////////////////////////////////////////////////////////////////////////////////////////////

	Camera mCamera;
	/** Set while a picture is on its way to jpegCallback. */
	boolean mTakingPicture;

	ShutterCallback shutterCallback = new ShutterCallback() {
		@Override
		public void onShutter() {

		}
	};

	PictureCallback rawCallback = new PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {

		}
	};

	PictureCallback jpegCallback = new PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			mTakingPicture = false;
			// The limit is 10 * 1024 * 1024 = 10,485,760 bytes; a larger picture is dropped and
			// the view goes back to preview.
			if (data.length > (10 * 1024 * 1024)) {
				Toast.makeText(CameraCaptureBusinessLicense.this, "업로드 파일은 최대 10MB를 초과할 수 없습니다.", Toast.LENGTH_SHORT).show();
				setViewChange(0);
			}else {
				mArrPicture = data;
				int orientation = setCameraDisplayOrientation(CameraCaptureBusinessLicense.this, CAMERA_FACING, camera);

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				// get bitmap size
				Bitmap bmpTmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
				int tmpWidth = bmpTmp.getWidth();
				int tmpHeigth = bmpTmp.getHeight();
				//크기를 조정할 이미지 사이즈를 대략 결정한다.
				double sampleSize = tmpWidth > tmpHeigth ? tmpWidth : tmpHeigth;
				// The longer side divided by 1000 and rounded up becomes the sample size, e.g. a
				// 4000x3000 picture gives ceil(4.0) = 4 and decodes at 1000x750; the decoder
				// rounds sizes that are not powers of two down to one.
				sampleSize = Math.ceil(sampleSize / 1000.0d);
				options.inSampleSize = (int) sampleSize;
				Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length, options);
				int w = bm.getWidth();
				int h = bm.getHeight();

				Matrix matrix = new Matrix();
				matrix.postRotate(orientation);
				// Because postRotate turns the whole bitmap, the rotated bitmap already has its sides
				// swapped at 90 and 270. That makes the later scale to (h, w) a plain resize to the
				// rotated size.
				Bitmap rotated = Bitmap.createBitmap(bm, 0, 0, w, h, matrix, true);
				switch (orientation) {
					case 90:

						Bitmap bitmap;
						// At 90 and 270 the rotated bitmap already has w and h swapped, so scaling
						// to (h, w) keeps its size; the re-encoded JPEG at quality 100 replaces
						// the raw camera bytes.
						bitmap = Bitmap.createScaledBitmap(rotated, h, w, true);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
						mArrPicture = stream.toByteArray();
					break;
					case 180:		case 0:
						bitmap = Bitmap.createScaledBitmap(rotated, w, h, true);
						stream = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
						mArrPicture = stream.toByteArray();
					break;
					case 270:
						bitmap = Bitmap.createScaledBitmap(rotated, h, w, true);
						stream = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
						mArrPicture = stream.toByteArray();
					break;
					default:
						return;
				}
				// The rotated bitmap is shown, which has the same size as the re-encoded one.
				mIvCapture.setImageBitmap(rotated);
				// Switching to review also releases the camera and fixes the screen orientation
				// through releaseCamera.
				setViewChange(1);
			}
		}
	};

}
