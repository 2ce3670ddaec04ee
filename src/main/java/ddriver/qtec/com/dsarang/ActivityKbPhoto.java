/*
 * Lets a driver photograph a vehicle's front, back, left and right sides, save each shot as a
 * local file, upload all four by FTP, and report the result to the server over HTTP. onCreate
 * reads which sides the server already holds from the intent and shows those images remotely, then
 * asks the server for its photo record. Tapping a side opens the camera activity, and
 * onActivityResult stores the returned bytes in the slot chosen beforehand by IMGTYPE and
 * SelectedImageView. The upload button starts the FTP thread only once all four state flags are 1.
 * FTP events then flow through onReceiveEvent(int, int, int) into the progress dialog and, on
 * success, into UploadComplete.
 */
package ddriver.qtec.com.dsarang;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;

import ddriver.qtec.com.dsarang.camera.CameraCaptureBusinessLicense;
import ddriver.qtec.com.dsarang.ftp.FTPManagerThread;
import ddriver.qtec.com.dsarang.ftp.IFTPEvent;
import ddriver.qtec.com.dsarang.http.IHttpEvent;
import ddriver.qtec.com.dsarang.http.Procedure;
import ddriver.qtec.com.dsarang.manager.DataManager;
import ddriver.qtec.com.dsarang.util.Util;
import ddriver.qtec.com.dsarang.zip.ZipManager;
import java.io.File;

/**
 * Acts as the click listener for all nine controls and receives both HTTP replies and FTP transfer
 * events.
 */
public class ActivityKbPhoto extends BaseActivity implements View.OnClickListener, IHttpEvent, IFTPEvent
{
	/**
	 * Request code passed to startActivityForResult so onActivityResult can recognise the camera's
	 * reply.
	 */
	private static final int CAMERA = 100;
	/**
	 * Side codes 1 to 4 double as IMGTYPE values and, minus FRONT, as indexes 0 to 3 into
	 * mUploadList and mUploadFileName.
	 */
	private static final int FRONT = 1;
	private static final int BACK = 2;
	private static final int LEFT = 3;
	private static final int RIGHT = 4;
	/**
	 * Created once in onInit, shown during an upload and dismissed in onRecvUpLoad.
	 */
	ProgressDialog mProgressDlg;

	/**
	 * Set by the image tap handlers before the camera starts, so the returned bitmap lands in the
	 * tapped view.
	 */
	private ImageView SelectedImageView = null;

	/**
	 * Side label used only in the toast shown after a photo is registered.
	 */
	private String text = "";
	private String fail_text = "";

	private TextView tv_notice_text = null;
	private ImageView iv_front = null;
	private ImageView iv_back = null;
	private ImageView iv_left = null;
	private ImageView iv_right = null;
	private Button btn_front_del = null;
	private Button btn_back_del = null;
	private Button btn_left_del = null;
	private Button btn_right_del = null;
	private Button btn_pic_upload = null;

	/**
	 * 1 means the side has a photo, either from the server at start or from a capture; 0 means it
	 * is empty, and a delete resets it to 0.
	 */
	int img_front_state = 0;
	int img_back_state = 0;
	int img_left_state = 0;
	int img_right_state = 0;

	/**
	 * Timestamps reported to the server for each side; they start from the server record and are
	 * replaced by madeKey on each capture or emptied on delete.
	 */
	String img_front_dt = "";
	String img_back_dt = "";
	String img_left_dt = "";
	String img_right_dt = "";

	/**
	 * Side currently being captured, 1 to 4; it is read again when the camera result arrives.
	 */
	int IMGTYPE = 0;

	/**
	 * Per-side flags from the launching intent, defaulting to 0 when the extra is absent.
	 */
	int recv_img_front_state = 0;
	int recv_img_back_state = 0;
	int recv_img_left_state = 0;
	int recv_img_right_state = 0;

	/**
	 * One slot per side, indexed by IMGTYPE - FRONT, holding the saved file and its name for the
	 * FTP upload and the later cleanup.
	 */
	File[] mUploadList = new File[4];
	String[] mUploadFileName = new String[4];

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_kb_photo);

		Intent intent = getIntent();

		recv_img_front_state = intent.getIntExtra("front_state", 0);
		recv_img_back_state = intent.getIntExtra("back_state", 0);
		recv_img_left_state = intent.getIntExtra("left_state", 0);
		recv_img_right_state = intent.getIntExtra("right_state", 0);

		// onInit must run first, because onImgSet uses the views it looks up.
		onInit();
		onImgSet();

		// The reply arrives in onReceiveEvent(Message, Procedure), which may lock the upload
		// button.
		IHttpEvent.mHttp.send(this, Procedure.ie_KB_ImgUploadGET, false, false, false,
				new String[]{
						"_OrderID=" + mData.Detail.OrderID,
				});
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onReceiveEvent(int msgId, int procId, int ret)
	{
		// FTP events: 0 marks start, 1 reports progress for file procId, and 2 ends the transfer;
		// in case 2, procId is passed as the result that onRecvUpLoad compares with 1.
		switch(msgId) {
			case 0:
				onRecvUpLoadStart();
				break;
			case 1:
				onRecvMonitering(procId, ret);
				break;
			case 2:
				onRecvUpLoad(procId);
				break;
		}
	}

	@Override
	public void onReceiveEvent(Message msg, Procedure requestCode)
	{
		// Only the GET reply is handled here; replies to the edit requests pass through without
		// any effect.
		switch(requestCode) {
			case ie_KB_ImgUploadGET:
			{
				DataManager.ObjGetKBImg img = mData.m_obj_get_kb_img;

				// When the server already holds all four photos, the button is disabled until a
				// delete or a new capture enables it again.
				if(img.front_state == 1 && img.back_state == 1 && img.left_state == 1 && img.right_state == 1) {
					btn_pic_upload.setText("탁송기사용 사진 전송(이미 전송 완료)");
					btn_pic_upload.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Maps a side code to the suffix used in file names, for example 3 gives "left"; any other
	 * value gives "", which yields a name like "kbbohum_07_.jpg".
	 */
	private String SetTypeDir(int type)
	{
		String ret = "";

		switch(type) {
			case 1:
				ret = "front";
				break;
			case 2:
				ret = "back";
				break;
			case 3:
				ret = "left";
				break;
			case 4:
				ret = "right";
				break;
		}

		return ret;
	}

	/**
	 * The side code goes to the camera activity as an extra, while IMGTYPE keeps it here for the
	 * result.
	 */
	private void StartCamera(int type)
	{
		Intent intent = new Intent(this, CameraCaptureBusinessLicense.class);
		intent.putExtra("IMGTYPE", type);

		startActivityForResult(intent, CAMERA);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(requestCode == CAMERA) {
			// Success or cancel is read from the "RESULT" extra, not from resultCode.
			int iRet = data.getIntExtra("RESULT", 0);

			if(iRet == RESULT_CANCELED) {
				Toast.makeText(ActivityKbPhoto.this, "사진 촬영을 취소하였습니다.", Toast.LENGTH_SHORT).show();
			}
			else {
				// The button is re-enabled before the save below, so a new capture always requires
				// a new upload.
				btn_pic_upload.setText("탁송기사용 사진 전송");
				btn_pic_upload.setEnabled(true);

				byte[] arraybitmap = data.getByteArrayExtra("BitmapBtyeArray");

				BitmapFactory.Options mOpt = new BitmapFactory.Options();
				mOpt.inPreferredConfig = Bitmap.Config.ARGB_8888;
				Bitmap bitmap = BitmapFactory.decodeByteArray(arraybitmap, 0, arraybitmap.length, mOpt);
				SelectedImageView.setImageBitmap(bitmap);

				// %02d sets a minimum width of two digits: OrderID 7 with IMGTYPE 2 gives
				// "kbbohum_07_back.jpg", and 123 stays "kbbohum_123_back.jpg"; OrderID must be an
				// integral type for %d.
				String fileName = String.format("kbbohum_%02d_%s.jpg", mData.Detail.OrderID, SetTypeDir(IMGTYPE));
				File file = ZipManager.getInstance().compress(arraybitmap, fileName);
				// a photo that could not be saved is not registered: the rider takes it again
				if(file == null) {
					Toast.makeText(ActivityKbPhoto.this, "사진파일이 손상되었습니다. 다시 촬영하신 후 업로드 해주세요.", Toast.LENGTH_SHORT).show();
					return;
				}

				// Records the capture time as this side's timestamp; only the field it sets is
				// used, not its return value.
				madeKey(IMGTYPE);

				// IMGTYPE 1 to 4 maps to slots 0 to 3; a retake overwrites the earlier file for
				// that side.
				mUploadList[IMGTYPE - FRONT] = file;
				mUploadFileName[IMGTYPE - FRONT] = fileName;

				if(iRet != RESULT_CANCELED) {
					if(IMGTYPE == FRONT) {
						iv_front.setPadding(10, 10, 10, 10);
						btn_front_del.setVisibility(View.VISIBLE);
						img_front_state = 1;
						text = "전방";
					}
					if(IMGTYPE == BACK) {
						iv_back.setPadding(10, 10, 10, 10);
						btn_back_del.setVisibility(View.VISIBLE);
						img_back_state = 1;
						text = "후방";
					}
					if(IMGTYPE == LEFT) {
						iv_left.setPadding(10, 10, 10, 10);
						btn_left_del.setVisibility(View.VISIBLE);
						img_left_state = 1;
						text = "좌측";
					}
					if(IMGTYPE == RIGHT) {
						iv_right.setPadding(10, 10, 10, 10);
						btn_right_del.setVisibility(View.VISIBLE);
						img_right_state = 1;
						text = "우측";
					}
					Toast.makeText(ActivityKbPhoto.this, "[" + text + "] 사진 등록 완료!", Toast.LENGTH_SHORT).show();
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns the timestamp the server last reported for a side, or "" for an unknown code;
	 * setImage uses it as the Glide cache signature, so a changed timestamp forces a reload.
	 */
	private String getKey(int IMGTYPE)
	{
		if(IMGTYPE == FRONT) {
			return mData.m_obj_get_kb_img.front_dt;
		}
		if(IMGTYPE == BACK) {
			return mData.m_obj_get_kb_img.back_dt;
		}
		if(IMGTYPE == LEFT) {
			return mData.m_obj_get_kb_img.left_dt;
		}
		if(IMGTYPE == RIGHT) {
			return mData.m_obj_get_kb_img.right_dt;
		}
		return "";
	}

	/**
	 * Stamps the current epoch milliseconds into the local timestamp field of the given side and
	 * returns it; an unknown code changes nothing and returns "".
	 */
	private String madeKey(int IMGTYPE)
	{
		if(IMGTYPE == FRONT) {
			return img_front_dt = String.valueOf(System.currentTimeMillis());
		}
		if(IMGTYPE == BACK) {
			return img_back_dt = String.valueOf(System.currentTimeMillis());
		}
		if(IMGTYPE == LEFT) {
			return img_left_dt = String.valueOf(System.currentTimeMillis());
		}
		if(IMGTYPE == RIGHT) {
			return img_right_dt = String.valueOf(System.currentTimeMillis());
		}
		return "";
	}

	/**
	 * Loads the server copy of one side's photo into iv, showing a loading drawable and a
	 * one-tenth-size thumbnail first; an unknown orient gives an empty URL.
	 */
	private void setImage(ImageView iv, int orient)
	{
		String imgurl;
		// The remote name follows the same "kbbohum_<id>_<side>.jpg" pattern as the upload, with
		// the same %02d padding, so the two names agree.
		String url_front = "https://photos.example:8080/images/kbbohum_" + String.format("%02d", mData.Detail.OrderID) + "_front" + ".jpg";
		String url_back = "https://photos.example:8080/images/kbbohum_" + String.format("%02d", mData.Detail.OrderID) + "_back" + ".jpg";
		String url_left = "https://photos.example:8080/images/kbbohum_" + String.format("%02d", mData.Detail.OrderID) + "_left" + ".jpg";
		String url_right = "https://photos.example:8080/images/kbbohum_" + String.format("%02d", mData.Detail.OrderID) + "_right" + ".jpg";

		if(orient == FRONT) {
			imgurl = url_front;
		}
		else if(orient == BACK) {
			imgurl = url_back;
		}
		else if(orient == LEFT) {
			imgurl = url_left;
		}
		else if(orient == RIGHT) {
			imgurl = url_right;
		}
		else {
			imgurl = "";
		}

		// Glide load request for the image URL
		// The signature comes from the server-side timestamp for this side, not the local one set
		// by madeKey. Until the server reply updates mData, a just-retaken image keeps its old
		// signature.
		String Key = getKey(orient);
		Glide.with(this)
				.load(Util.getServerUrl(imgurl))
				// cross-fade animation
				.crossFade()
				.thumbnail(0.1f)
				.placeholder(R.drawable.loading)
				.signature(new StringSignature(Key))
				.listener(new RequestListener<String, GlideDrawable>()
		{
			@Override
			public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b)
			{
				// Returning false from both callbacks lets Glide continue with its normal error
				// and display handling.
				Log.e("TAG", "Error loading image", e);
				return false;
			}

			@Override
			public boolean onResourceReady(GlideDrawable resource, String s, Target<GlideDrawable> target, boolean b, boolean b1)
			{
				return false;
			}
		})
				.into(iv);
	}

	private void onInit()
	{
		onSetTitle("탁송기사용 사진 촬영");

		tv_notice_text = (TextView)findViewById(R.id.tv_notice_text);
		tv_notice_text.setText(getString(R.string.label_kb_marquee_notice));
		// A TextView marquee scrolls only while the view is selected.
		tv_notice_text.setSelected(true);

		iv_front = (ImageView)findViewById(R.id.iv_front);
		iv_back = (ImageView)findViewById(R.id.iv_back);
		iv_left = (ImageView)findViewById(R.id.iv_left);
		iv_right = (ImageView)findViewById(R.id.iv_right);

		btn_front_del = (Button)findViewById(R.id.btn_front_del);
		btn_back_del = (Button)findViewById(R.id.btn_back_del);
		btn_left_del = (Button)findViewById(R.id.btn_left_del);
		btn_right_del = (Button)findViewById(R.id.btn_right_del);

		btn_pic_upload = (Button)findViewById(R.id.btn_pic_upload);

		iv_front.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		iv_left.setOnClickListener(this);
		iv_right.setOnClickListener(this);
		btn_front_del.setOnClickListener(this);
		btn_back_del.setOnClickListener(this);
		btn_left_del.setOnClickListener(this);
		btn_right_del.setOnClickListener(this);
		btn_pic_upload.setOnClickListener(this);

		// The dialog is built here once and reused by every upload.
		onInitUploadProgressDlg();
	}

	private void onInitUploadProgressDlg()
	{
		mProgressDlg = new ProgressDialog(this);

		mProgressDlg.setTitle("사진 업로드 진행");
		mProgressDlg.setMessage(getString(R.string.loading_wait));
		// A horizontal 0 to 100 bar; it cannot be cancelled, so it stays up until onRecvUpLoad
		// dismisses it.
		mProgressDlg.setIndeterminate(false);
		mProgressDlg.setMax(100);
		mProgressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDlg.setCancelable(false);
		mProgressDlg.setCanceledOnTouchOutside(false);
	}

	/**
	 * For each side the intent marks as present, shows the remote image, reveals its delete button
	 * and sets its state to 1.
	 */
	private void onImgSet()
	{
		if(recv_img_front_state == 1) {
			iv_front.setPadding(10, 10, 10, 10);
			btn_front_del.setVisibility(View.VISIBLE);
			setImage(iv_front, FRONT);
			img_front_state = 1;
		}
		if(recv_img_back_state == 1) {
			iv_back.setPadding(10, 10, 10, 10);
			btn_back_del.setVisibility(View.VISIBLE);
			setImage(iv_back, BACK);
			img_back_state = 1;
		}
		if(recv_img_left_state == 1) {
			iv_left.setPadding(10, 10, 10, 10);
			btn_left_del.setVisibility(View.VISIBLE);
			setImage(iv_left, LEFT);
			img_left_state = 1;
		}
		if(recv_img_right_state == 1) {
			iv_right.setPadding(10, 10, 10, 10);
			btn_right_del.setVisibility(View.VISIBLE);
			setImage(iv_right, RIGHT);
			img_right_state = 1;
		}
		// Reads mData as it stands when onCreate runs, before the GET sent there is answered; this
		// way sides that are not retaken keep their server timestamps in later edit requests.
		img_front_dt = mData.m_obj_get_kb_img.front_dt;
		img_back_dt = mData.m_obj_get_kb_img.back_dt;
		img_left_dt = mData.m_obj_get_kb_img.left_dt;
		img_right_dt = mData.m_obj_get_kb_img.right_dt;
	}

	@Override
	public void onClick(View v)
	{
		// Delete buttons confirm first, image views start a capture, and the upload button checks
		// that all four sides are present.
		int id = v.getId();

		if(id == R.id.btn_front_del) {
			mApp.onOpenAlert(this, "전방사진 삭제", "정말로 전방사진" + getString(R.string.label_kb_pic_delete),
					getString(R.string.label_kb_pic_btn_cancel), getString(R.string.label_kb_pic_btn_ok),
					null, new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// Each confirm handler dismisses and clears the shared application
							// dialog before acting.
							mApp.m_dlg_def.dismiss();
							mApp.m_dlg_def = null;

							// Clears the side locally and restores its placeholder icon with wider
							// padding, then sends the other three sides' current values with
							// delete_flag=1.
							img_front_dt = "";

							img_front_state = 0;

							iv_front.setImageResource(R.drawable.ico_kb_front);
							iv_front.setPadding(100, 100, 100, 100);
							btn_front_del.setVisibility(View.GONE);

							btn_pic_upload.setText("탁송기사용 사진 전송");
							btn_pic_upload.setEnabled(true);

							// 전방 사진 삭제
							IHttpEvent.mHttp.send(ActivityKbPhoto.this, Procedure.ie_KB_ImgUploadEdit, false, false, false,
									new String[]{
											"_OrderID=" + mData.Detail.OrderID,
											"img_front_state=" + 0,
											"img_back_state=" + img_back_state,
											"img_left_state=" + img_left_state,
											"img_right_state=" + img_right_state,
											"img_front_dt=" + "",
											"img_back_dt=" + img_back_dt,
											"img_left_dt=" + img_left_dt,
											"img_right_dt=" + img_right_dt,
											"delete_flag=" + 1,
									});
							Toast.makeText(ActivityKbPhoto.this, "전방사진 삭제가 완료되었습니다.", Toast.LENGTH_SHORT).show();
						}
					});
		}
		else if(id == R.id.btn_back_del) {
			mApp.onOpenAlert(this, "후방사진 삭제", "정말로 후방사진" +
					getString(R.string.label_kb_pic_delete), getString(R.string.label_kb_pic_btn_cancel), getString(R.string.label_kb_pic_btn_ok), null, new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					mApp.m_dlg_def.dismiss();
					mApp.m_dlg_def = null;

					img_back_dt = "";

					img_back_state = 0;

					iv_back.setImageResource(R.drawable.ico_kb_back);
					iv_back.setPadding(100, 100, 100, 100);
					btn_back_del.setVisibility(View.GONE);

					btn_pic_upload.setText("탁송기사용 사진 전송");
					btn_pic_upload.setEnabled(true);

					IHttpEvent.mHttp.send(ActivityKbPhoto.this, Procedure.ie_KB_ImgUploadEdit, false, false, false,
							new String[]{
									"_OrderID=" + mData.Detail.OrderID,
									"img_front_state=" + img_front_state,
									"img_back_state=" + 0,
									"img_left_state=" + img_left_state,
									"img_right_state=" + img_right_state,
									"img_front_dt=" + img_front_dt,
									"img_back_dt=" + "",
									"img_left_dt=" + img_left_dt,
									"img_right_dt=" + img_right_dt,
									"delete_flag=" + 1,
							});
					Toast.makeText(ActivityKbPhoto.this, "후방사진 삭제가 완료되었습니다.", Toast.LENGTH_SHORT).show();
				}
			});
		}
		else if(id == R.id.btn_left_del) {
			mApp.onOpenAlert(this, "좌측사진 삭제", "정말로 좌측사진" + getString(R.string.label_kb_pic_delete),
					getString(R.string.label_kb_pic_btn_cancel), getString(R.string.label_kb_pic_btn_ok), null, new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					mApp.m_dlg_def.dismiss();
					mApp.m_dlg_def = null;

					img_left_dt = "";

					img_left_state = 0;

					iv_left.setImageResource(R.drawable.ico_kb_left);
					iv_left.setPadding(100, 100, 100, 100);
					btn_left_del.setVisibility(View.GONE);

					btn_pic_upload.setText("탁송기사용 사진 전송");
					btn_pic_upload.setEnabled(true);

					IHttpEvent.mHttp.send(ActivityKbPhoto.this, Procedure.ie_KB_ImgUploadEdit, false, false, false,
							new String[]{
									"_OrderID=" + mData.Detail.OrderID,
									"img_front_state=" + img_front_state,
									"img_back_state=" + img_back_state,
									"img_left_state=" + 0,
									"img_right_state=" + img_right_state,
									"img_front_dt=" + img_front_dt,
									"img_back_dt=" + img_back_dt,
									"img_left_dt=" + "",
									"img_right_dt=" + img_right_dt,
									"delete_flag=" + 1,
							});
					Toast.makeText(ActivityKbPhoto.this, "좌측사진 삭제가 완료되었습니다.", Toast.LENGTH_SHORT).show();
				}
			});
		}
		else if(id == R.id.btn_right_del) {
			mApp.onOpenAlert(this, "우측사진 삭제",
					"정말로 우측사진" + getString(R.string.label_kb_pic_delete),
					getString(R.string.label_kb_pic_btn_cancel),
					getString(R.string.label_kb_pic_btn_ok), null, new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					mApp.m_dlg_def.dismiss();
					mApp.m_dlg_def = null;

					img_right_dt = "";

					img_right_state = 0;

					iv_right.setImageResource(R.drawable.ico_kb_right);
					iv_right.setPadding(100, 100, 100, 100);
					btn_right_del.setVisibility(View.GONE);

					btn_pic_upload.setText("탁송기사용 사진 전송");
					btn_pic_upload.setEnabled(true);

					IHttpEvent.mHttp.send(ActivityKbPhoto.this, Procedure.ie_KB_ImgUploadEdit, false, false, false,
							new String[]{
									"_OrderID=" + mData.Detail.OrderID,
									"img_front_state=" + img_front_state,
									"img_back_state=" + img_back_state,
									"img_left_state=" + img_left_state,
									"img_right_state=" + 0,
									"img_front_dt=" + img_front_dt,
									"img_back_dt=" + img_back_dt,
									"img_left_dt=" + img_left_dt,
									"img_right_dt=" + "",
									"delete_flag=" + 1,
							});
					Toast.makeText(ActivityKbPhoto.this, "우측사진 삭제가 완료되었습니다.", Toast.LENGTH_SHORT).show();
				}
			});
		}
		else if(id == R.id.iv_front) {
			// The target view and IMGTYPE are set before any dialog, so the confirm callback below
			// and onActivityResult both act on this side.
			SelectedImageView = iv_front;
			IMGTYPE = 1;

			// A side that already has a photo needs confirmation before it is replaced.
			if(img_front_state == 1) {
				mApp.onOpenAlert(this, "전방사진 수정", "이미 등록된 전방사진이 있습니다.\n사진을 촬영하시겠습니까?\n\n(수정 완료 후 다시 사진 전송 필요!)",
						getString(R.string.label_kb_pic_btn_cancel), getString(R.string.label_kb_pic_btn_ok),
						null, new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								mApp.m_dlg_def.dismiss();
								mApp.m_dlg_def = null;

								StartCamera(IMGTYPE);
							}
						});
			}
			else {
				StartCamera(FRONT);
			}
		}
		else if(id == R.id.iv_back) {
			SelectedImageView = iv_back;
			IMGTYPE = 2;

			if(img_back_state == 1) {
				mApp.onOpenAlert(this, "후방사진 수정", "이미 등록된 후방사진이 있습니다.\n사진을 촬영하시겠습니까?\n\n(수정 완료 후 다시 사진 전송 필요!)",
						getString(R.string.label_kb_pic_btn_cancel), getString(R.string.label_kb_pic_btn_ok),
						null, new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								mApp.m_dlg_def.dismiss();
								mApp.m_dlg_def = null;

								StartCamera(IMGTYPE);
							}
						});
			}
			else {
				StartCamera(BACK);
			}
		}
		else if(id == R.id.iv_left) {
			SelectedImageView = iv_left;
			IMGTYPE = 3;

			if(img_left_state == 1) {
				mApp.onOpenAlert(this, "좌측사진 수정", "이미 등록된 좌측사진이 있습니다.\n사진을 촬영하시겠습니까?\n\n(수정 완료 후 다시 사진 전송 필요!)",
						getString(R.string.label_kb_pic_btn_cancel), getString(R.string.label_kb_pic_btn_ok),
						null, new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								mApp.m_dlg_def.dismiss();
								mApp.m_dlg_def = null;

								StartCamera(IMGTYPE);
							}
						});
			}
			else {
				StartCamera(LEFT);
			}
		}
		else if(id == R.id.iv_right) {
			SelectedImageView = iv_right;
			IMGTYPE = 4;

			if(img_right_state == 1) {
				mApp.onOpenAlert(this, "우측사진 수정",
						"이미 등록된 우측사진이 있습니다.\n사진을 촬영하시겠습니까?\n\n(수정 완료 후 다시 사진 전송 필요!)",
						getString(R.string.label_kb_pic_btn_cancel),
						getString(R.string.label_kb_pic_btn_ok), null, new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								mApp.m_dlg_def.dismiss();
								mApp.m_dlg_def = null;

								StartCamera(IMGTYPE);
							}
						});
			}
			else {
				StartCamera(RIGHT);
			}
		}
		else if(id == R.id.btn_pic_upload) {
			// The upload is offered only when all four flags are 1, and it runs after a second
			// confirmation.
			if(img_front_state == 1 && img_back_state == 1 && img_left_state == 1 && img_right_state == 1) {
				mApp.onOpenAlert(this, getString(R.string.label_kb_pic_title), getString(R.string.label_kb_pic_msg),
						getString(R.string.label_kb_pic_btn_cancel), getString(R.string.label_kb_pic_btn_ok), null, new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						mApp.m_dlg_def.dismiss();
						mApp.m_dlg_def = null;
						ImageUpload();
					}
				});
			}
			else {
				// Collects the missing sides: with front and left missing, the message ends with
				// the front and left labels in brackets.
				fail_text = "";
				if(img_front_state != 1) {
					fail_text += "[전방] ";
				}
				if(img_back_state != 1) {
					fail_text += "[후방] ";
				}
				if(img_left_state != 1) {
					fail_text += "[좌측] ";
				}
				if(img_right_state != 1) {
					fail_text += "[우측]";
				}
				mApp.onOpenAlert(this, "사진 전송 실패", getString(R.string.label_kb_pic_upload_fail_msg) + "\n\n" + fail_text, null);
			}
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//  FTP Server Connet & File Transfer Helper
	////////////////////////////////////////////////////////////////////////////////////////////////
	private void onRecvUpLoadStart()
	{

	}

	/**
	 * Receives the transfer result: 1 means success and triggers the server update; any other
	 * value shows a failure toast.
	 */
	private void onRecvUpLoad(int ret)
	{
		mProgressDlg.dismiss();

		if(ret == 1) {
			UploadComplete();

			Toast.makeText(this, "사진 업로드를 완료했습니다.", Toast.LENGTH_SHORT).show();
		}
		else {
			Toast.makeText(this, "사진 업로드를 실패했습니다. 뒤로가기 후 다시 촬영해주세요.", Toast.LENGTH_SHORT).show();
		}

		// Removes the local files of all four slots by name, whether the upload succeeded or
		// failed.
		for(int i = 0; i < mUploadFileName.length; i++) {
			ZipManager.getInstance().delete(mUploadFileName[i]);
		}
	}

	/**
	 * The bar measures files finished, not bytes: procId 3 of 4 gives 3 * 100 / 4 = 75, with the
	 * title reading "3/4".
	 */
	private void onRecvMonitering(int procId, int nPercent)
	{
		String sTitle = String.format("%d/%d 사진 업로드 진행", procId, mUploadList.length);

		mProgressDlg.setTitle(sTitle);
		mProgressDlg.setProgress(procId * 100 / mUploadList.length);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FTP UPLOAD
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public void ImageUpload()
	{
		// A new transfer thread is created for every upload; its events come back through
		// onReceiveEvent(int, int, int).
		FTPManagerThread mFtpThreadPool = new FTPManagerThread(this, Util.getServerHost("203.0.113.10"), 40020, "ftp_user", "<FTP_PASSWORD>", "", true);

		mFtpThreadPool.execute(mUploadList);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// HTTP REQUESTS
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public void UploadComplete()
	{
		// 사진 등록 완료 후 서버 업데이트
		IHttpEvent.mHttp.send(this, Procedure.ie_KB_ImgUploadEdit, false, false, false,
				new String[]{
						"_OrderID=" + mData.Detail.OrderID,
						"img_front_state=" + img_front_state,
						"img_back_state=" + img_back_state,
						"img_left_state=" + img_left_state,
						"img_right_state=" + img_right_state,
						"img_front_dt=" + img_front_dt,
						"img_back_dt=" + img_back_dt,
						"img_left_dt=" + img_left_dt,
						"img_right_dt=" + img_right_dt,
						"delete_flag=" + 0,
				});

		IHttpEvent.mHttp.send(this, Procedure.ie_KB_ImgUploadGET, false, false, false,
				new String[]{
						"_OrderID=" + mData.Detail.OrderID,
				});
	}
}
