/*
 * Shows the signed-in user's profile and lets them change the avatar, sex, name or address, or log
 * out. On creation it fetches the profile through messageBack and fills the views from userBean.
 * The avatar path runs from an action sheet to the camera or gallery, then a square crop, then a
 * saved bitmap file, then an upload answered by updateBack. updateType records which action sheet
 * was opened, so onOtherButtonClick and updateBack both know which field is being changed. Each
 * network callback hides the loading dialog before parsing the response.
 */
package com.ralberex.tree.ui.activity.person;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralberex.tree.R;
import com.ralberex.tree.bean.UserBean;
import com.ralberex.tree.exceptiom.NetRequestException;
import com.ralberex.tree.http.InternetConnectUtils;
import com.ralberex.tree.ui.ActivityBase;
import com.ralberex.tree.ui.MyApplication;
import com.ralberex.tree.util.Util;
import com.ralberex.tree.widget.ActionSheet;
import com.ralberex.tree.widget.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPerson extends ActivityBase implements
		ActionSheet.ActionSheetListener {
	/**
	 * Request codes that onActivityResult switches on to route each returning screen to its
	 * handler.
	 */
	static final private int PIC_REQUEST_CODE_WITH_DATA = 1;
	static final private int PIC_REQUEST_CODE_SELECT_CAMERA = 2;
	static final private int PIC_Select_CODE_ImageFromLoacal = 3;
	static final private int CHOICE_ADDRESS = 4;
	static final private int UPDATE_NAME = 5;
	private LinearLayout ll_poster, ll_name, ll_sex, ll_address;
	private CircularImage iv_poster;
	private TextView tv_name, tv_sex, tv_address, tv_phone;
	private Button btn_logout;
	/**
	 * Set just before the camera is launched and read when it returns, since the camera writes the
	 * photo to this file.
	 */
	private Uri cameraFileUri;
	/**
	 * Filled by messageBack; its sex value decides whether a sex change needs a request at all.
	 */
	private UserBean userBean = new UserBean();
	/**
	 * Label of the sex being sent, written before the request and shown by updateBack when it
	 * succeeds.
	 */
	private String sex = "";
	/**
	 * 1 means the avatar sheet is open and 3 the sex sheet; onOtherButtonClick and updateBack both
	 * branch on it.
	 */
	private int updateType = 1;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person);
		initView();
	}

	private void initView() {
		ll_poster = (LinearLayout) findViewById(R.id.ll_poster);
		ll_poster.setOnClickListener(this);
		iv_poster = (CircularImage) findViewById(R.id.iv_poster);
		ll_name = (LinearLayout) findViewById(R.id.ll_name);
		ll_name.setOnClickListener(this);
		tv_name = (TextView) findViewById(R.id.tv_name);
		ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
		ll_sex.setOnClickListener(this);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		ll_address = (LinearLayout) findViewById(R.id.ll_address);
		ll_address.setOnClickListener(this);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		btn_logout = (Button) findViewById(R.id.btn_logout);
		btn_logout.setOnClickListener(this);
		// The dialog stays up until messageBack hides it in onSuccess or onFailure.
		showLoadingDialog();
		InternetConnectUtils.getInstance(mContext).CheckMe(
				MyApplication.token, messageBack);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finishA(true);
			break;
		case R.id.ll_poster:
			// Setting updateType after the sheet is shown still works, because the button click
			// arrives later as user input.
			changeImage("拍摄新图片", "从相册选择");
			updateType = 1;
			break;
		case R.id.ll_name:
			Bundle b = new Bundle();
			b.putString("name", userBean.getName());
			// The result comes back under UPDATE_NAME, where only the local bean and label are
			// updated.
			startA(ActivityUpdateName.class, b, false, true, false, UPDATE_NAME);
			break;
		case R.id.ll_sex:
			changeImage("男", "女");
			updateType = 3;
			break;
		case R.id.ll_address:
			// The chosen address returns as "name" and "id" extras under CHOICE_ADDRESS.
			startA(ActivityChoiceAddress.class, null, false, true, false,
					CHOICE_ADDRESS);
			break;
		case R.id.btn_logout:
			showLoadingDialog();
			// On success logoutBack clears the stored token and closes this screen.
			InternetConnectUtils.getInstance(mContext).Logout(
					MyApplication.token, logoutBack);
			break;
		default:
			break;

		}
	}

	private void changeImage(String title1, String title2) {
		// The theme is applied before the sheet is built, so the sheet is created under
		// ActionSheetStyleIOS7.
		setTheme(R.style.ActionSheetStyleIOS7);
		showActionSheet(title1, title2);
	}

	/**
	 * Index 0 of the other buttons is title1 and index 1 is title2, which is how
	 * onOtherButtonClick maps clicks back to choices.
	 */
	public void showActionSheet(String title1, String title2) {
		ActionSheet
				.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles(title1, title2)
				.setOtherButtonTitlesColor("#1E82FF", "#1E82FF")
				.setCancelableOnTouchOutside(true).setListener(this).show();
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Avatar sheet: index 0 opens the camera and index 1 opens the gallery picker.
		if (updateType == 1) {
			switch (index) {
			case 0:
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The target file is named from the current time in milliseconds. The URI is kept
				// in a field because onActivityResult crops this file instead of reading the
				// returned intent.
				cameraFileUri = Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(), System
						.currentTimeMillis() + ".jpg"));
				intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraFileUri);
				startActivityForResult(intent, PIC_REQUEST_CODE_SELECT_CAMERA);
				break;
			case 1:
				Intent intent1 = new Intent(Intent.ACTION_PICK, null);
				intent1.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent1, PIC_Select_CODE_ImageFromLoacal);
				break;
			}
		} else if (updateType == 3) {
			switch (index) {
			case 0:
				// No request is sent when the chosen sex already matches the current value (0 male,
				// 1 female). sex holds the label that updateBack shows on success.
				if (userBean.getSex() != 0) {
					showLoadingDialog();
					sex = "男";
					InternetConnectUtils.getInstance(mContext).UpdateMe(
							MyApplication.token, "sex", "0", updateBack);
				}
				break;
			case 1:
				if (userBean.getSex() != 1) {
					showLoadingDialog();
					sex = "女";
					InternetConnectUtils.getInstance(mContext).UpdateMe(
							MyApplication.token, "sex", "1", updateBack);
				}
				break;
			}
		}
	}

	/**
	 * Asks a crop screen for a 1:1 square scaled to 150 by 150. With return-data set, the bitmap
	 * comes back in the "data" extra under PIC_REQUEST_CODE_WITH_DATA.
	 */
	private void doCrop(Uri mUri) {

		Intent intent = new Intent();
		intent.setAction("com.android.camera.action.CROP");
		intent.setDataAndType(mUri, "image/*");
		intent.putExtra("crop", "true");

		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);

		intent.putExtra("return-data", true);
		startActivityForResult(intent, PIC_REQUEST_CODE_WITH_DATA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// The cropped bitmap is shown at once, written to a timestamped file under external
		// storage and uploaded. updateType is still 1 from the avatar sheet, so updateBack shows
		// the upload message.
		case PIC_REQUEST_CODE_WITH_DATA:
			// a cancelled crop returns no data
			Bundle extras = data != null ? data.getExtras() : null;
			if (extras != null) {
				Bitmap mBitmap = (Bitmap) extras.getParcelable("data");
				iv_poster.setImageBitmap(mBitmap);
				String path = Environment.getExternalStorageDirectory() + "/"
						+ "crop_" + System.currentTimeMillis() + ".jpg";
				saveBitmap(path, mBitmap);
				File f = new File(path);
				InternetConnectUtils.getInstance(mContext).UpdateMePoster(
						MyApplication.token, "poster", f, updateBack);
			}
			break;
		case PIC_REQUEST_CODE_SELECT_CAMERA:
			// a cancelled camera wrote no photo
			if (resultCode == RESULT_OK) {
				doCrop(cameraFileUri);
			}
			break;
		case PIC_Select_CODE_ImageFromLoacal:
			// The gallery returns the picked image's URI in the intent data, and that URI is
			// cropped directly.
			if (data != null && data.getData() != null) {
				Uri uri = data.getData();
				doCrop(uri);
			}
			break;
		case CHOICE_ADDRESS:
			// Only the label is updated here. The result is not sent to the server from this
			// screen.
			if (resultCode == RESULT_OK && data != null) {
				String addressName = data.getStringExtra("name");
				int addressId = data.getIntExtra("id", 0);
				tv_address.setText(addressName);
			}
			break;
		case UPDATE_NAME:
			// The new name is copied into userBean, so a later visit to the name screen starts
			// from it.
			if (resultCode == RESULT_OK && data != null) {
				String name = data.getStringExtra("name");
				userBean.setName(name);
				tv_name.setText(name);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 根据路径保存图片
	public void saveBitmap(String path, Bitmap btp) {
		// Errors are only printed, so the caller goes on to upload the path whether or not the
		// write worked. The stream is closed in finally on both paths.
		File f = new File(path);
		FileOutputStream fOut = null;
		try {
			f.createNewFile();
			fOut = new FileOutputStream(f);
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			btp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fOut != null) {
					fOut.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Parses the profile into userBean, loads the avatar URL through ImageLoader and fills the
	 * text views.
	 */
	AsyncHttpResponseHandler messageBack = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			hideLoadingDialog();
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(new String(responseBody));
				Util.Log("ltf", "jsonObject==============" + jsonObject);
				userBean.parseJSON(jsonObject);
				ImageLoader.getInstance().displayImage(userBean.getAvatar(),
						iv_poster);
				tv_name.setText(userBean.getName());
				tv_address.setText(userBean.getAddress());
				tv_phone.setText(userBean.getPhone());
				// Only a sex of 1 shows the female label. Any other value, such as 0 or 2, shows
				// the male label.
				if (userBean.getSex() == 1) {
					tv_sex.setText("女");
				} else {
					tv_sex.setText("男");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NetRequestException e) {
				e.printStackTrace();
			}

		}

		// Shows the server's "message" field as a tip when the failed response carries a body.
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			hideLoadingDialog();
			// no body when the request never reached the server
			if (responseBody == null) {
				return;
			}
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(new String(responseBody));
				Util.Log("ltf",
						" httpEx.getResult()========="
								+ jsonObject.optString("message"));
				Util.Tip(mContext, jsonObject.optString("message"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Any parseable success body counts as logged out; the body itself is only logged.
	 */
	AsyncHttpResponseHandler logoutBack = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			hideLoadingDialog();

			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(new String(responseBody));

				Util.Log("ltf", "jsonObject==============" + jsonObject);
				// Both the saved preference and the in-memory token are cleared, so later requests
				// carry an empty token.
				spUtil.setMyToken("");
				MyApplication.token = "";
				finishA(true);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			hideLoadingDialog();
			// no body when the request never reached the server
			if (responseBody == null) {
				return;
			}
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(new String(responseBody));
				// The "error" field goes to the log, while the user sees the "message" field.
				Util.Log("ltf",
						" httpEx.getResult()========="
								+ jsonObject.optString("error"));
				Util.Tip(mContext, jsonObject.optString("message"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Shared by the avatar upload and the sex update; updateType decides what a success changes.
	 */
	AsyncHttpResponseHandler updateBack = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			hideLoadingDialog();
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(new String(responseBody));
				Util.Log("ltf", "jsonObject==============" + jsonObject);
				switch (updateType) {
				case 1:
					Util.Tip(mContext, "上传头像成功");
					break;
				case 2:
					tv_name.setText(name);
					break;
				case 3:
					tv_sex.setText(sex);
					// The bean's sex is updated from the label so that a repeat choice is skipped.
					// For example, after 女 succeeds the sex becomes 1, and choosing 女 again sends
					// no request.
					userBean.setSex(sex.equals("女") ? 1 : 0);
					break;
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			// Same handling as the other failure callbacks: hide the dialog, return if there is no
			// body, otherwise show "message".
			hideLoadingDialog();
			// no body when the request never reached the server
			if (responseBody == null) {
				return;
			}
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(new String(responseBody));
				Util.Log("ltf",
						" httpEx.getResult()========="
								+ jsonObject.optString("error"));
				Util.Tip(mContext, jsonObject.optString("message"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

}
