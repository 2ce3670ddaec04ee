/*
 * Runs a two-step driver sign-up screen. The first step validates name, phone, the two resident
 * number halves and the license number. Passing it reveals the two photo pickers and the submit
 * button and hides Next. Each picker opens the system image chooser, and onActivityResult shows
 * the chosen image and marks that photo as present. Submit requires both photos, then sends the
 * name, phone and combined resident number through mHttp.
 */
package ddriver.qtec.com.dsarang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import ddriver.qtec.com.dsarang.http.IHttpEvent;
import ddriver.qtec.com.dsarang.http.Procedure;
import ddriver.qtec.com.dsarang.util.Util;

public class ActivityJoin extends BaseActivity implements IHttpEvent {
    /**
     * Request codes that let onActivityResult tell which picker returned.
     */
    private static final int REQUEST_LICENSE_PHOTO = 1;
    private static final int REQUEST_DRIVER_PHOTO = 2;

    private EditText m_et_rname, m_et_phone, m_et_ssn_front, m_et_ssn_back, et_license;
    private ImageView ivLicensePhoto, ivDriverPhoto;
    private Button btnAddLicensePhoto, btnAddDriverPhoto, btnNext, btnSubmit;

    /**
     * Set only when a picked image has been shown in the matching view; submitCheck needs both to
     * be true.
     */
    private boolean isLicensePhotoUploaded = false;
    private boolean isDriverPhotoUploaded = false;

    private void SetLayout() {

        m_et_rname = (EditText) findViewById(AppResources.id.et_rname);
        m_et_phone = (EditText) findViewById(AppResources.id.et_phone);
        m_et_ssn_front = (EditText) findViewById(AppResources.id.et_ssn_front);
        m_et_ssn_back = (EditText) findViewById(AppResources.id.et_ssn_back);
        et_license = (EditText) findViewById(AppResources.id.et_license);

        ivLicensePhoto = (ImageView) findViewById(AppResources.id.iv_license_photo);
        ivDriverPhoto = (ImageView) findViewById(AppResources.id.iv_driver_photo);

        btnAddLicensePhoto = (Button) findViewById(AppResources.id.btn_add_license_photo);
        btnAddDriverPhoto = (Button) findViewById(AppResources.id.btn_add_driver_photo);
        btnNext = (Button) findViewById(AppResources.id.btn_next);
        btnSubmit = (Button) findViewById(AppResources.id.btn_submit);

        // Prefills the phone field from the device's own number after Util.DecodingTelNum. The
        // value must still pass the phone pattern in validateInputs.
        m_et_phone.setText("" + Util.DecodingTelNum(Util.getPhoneNumber(getApplicationContext())));

        // Each button gets a JoinClickListener built from this activity and its own index from 0
        // to 3.
        btnAddLicensePhoto.setOnClickListener(new JoinClickListener(this, 0));
        btnAddDriverPhoto.setOnClickListener(new JoinClickListener(this, 1));
        btnNext.setOnClickListener(new JoinClickListener(this, 2));
        btnSubmit.setOnClickListener(new JoinClickListener(this, 3));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.screen_join);

        SetLayout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, or a result without an image URI, leaves the view and flag unchanged,
        // so the user can simply pick again.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            if (requestCode == REQUEST_LICENSE_PHOTO) {
                ivLicensePhoto.setImageURI(data.getData());
                isLicensePhotoUploaded = true;
            } else if (requestCode == REQUEST_DRIVER_PHOTO) {
                ivDriverPhoto.setImageURI(data.getData());
                isDriverPhotoUploaded = true;
            }
        }
    }

    /**
     * Static entry points that take the activity explicitly and forward to its private handlers.
     */
    public static void onSubmitClick(ActivityJoin brm, View v) {
        brm.submitCheck(v);
    }

    public static void onAddLicensePhotoClick(ActivityJoin brm, View v) {
        brm.pickLicensePhoto(v);
    }

    public static void onAddDriverPhotoClick(ActivityJoin brm, View v) {
        brm.pickDriverPhoto(v);
    }

    public static void onNextClick(ActivityJoin brm, View v) {
        brm.goToNext(v);
    }


    private void pickLicensePhoto(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_LICENSE_PHOTO);
    }

    private void pickDriverPhoto(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_DRIVER_PHOTO);
    }

    /**
     * Nothing changes on screen when validation fails; validateInputs has already toasted the
     * reason.
     */
    private void goToNext(View v) {
        if (validateInputs()) {
            ivLicensePhoto.setVisibility(View.VISIBLE);
            btnAddLicensePhoto.setVisibility(View.VISIBLE);
            ivDriverPhoto.setVisibility(View.VISIBLE);
            btnAddDriverPhoto.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceiveEvent(Message msg, Procedure procedure) {
    }

    private void submitCheck(View view) {
        // The completion toast appears as soon as the send call returns, without waiting for any
        // server reply.
        if (isLicensePhotoUploaded && isDriverPhotoUploaded) {
            onSendRiderJoin();
            Toast.makeText(this, "심사 제출 완료!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "모든 사진을 등록해주세요.", Toast.LENGTH_SHORT).show();
        }
    }

    private void onSendRiderJoin() {
        // Retrieve data to send to the server
        String rName = m_et_rname.getText().toString(); // Rider's name
        String rPhone = m_et_phone.getText().toString(); // Rider's phone number
        String ssnFront = m_et_ssn_front.getText().toString(); // SSN front part
        // The two resident number halves are joined with no separator into one _Jumin value, so
        // 900101 and 1234567 become 9001011234567. The remaining parameters are sent empty.
        String ssnBack = m_et_ssn_back.getText().toString(); // SSN back part

        // Send data to the server
        mHttp.send(this,
                Procedure.apw_InsertRiderSelfReg_1,
                false, false, false,
                new String[]{
                        "_PName=" + rName,
                        "_RPda=" + rPhone,
                        "_Jumin=" + ssnFront + ssnBack,
                        "_RRicence=",
                        "_BohumKind=",
                        "_Page=",
                        "_IsPicture=",
                });
    }

    // Validating user inputs
    private boolean validateInputs() {
        // Fields are trimmed before checking. The checks run in order, so only the first problem
        // is toasted.
        String rName = m_et_rname.getText().toString().trim();
        String rPhone = m_et_phone.getText().toString().trim();
        String ssnFront = m_et_ssn_front.getText().toString().trim();
        String ssnBack = m_et_ssn_back.getText().toString().trim();
        String licenseNumber = et_license.getText().toString().trim();

        if (rName.isEmpty()) {
            mApp.TextToast(this, "이름을 입력하세요.");
            return false;
        }
        // Accepts 10 or 11 digits with no hyphens, starting with 010, 011, 016, 017, 018 or 019,
        // e.g. 01012345678.
        if (rPhone.isEmpty() || !rPhone.matches("^01[016789]\\d{3,4}\\d{4}$")) {
            mApp.TextToast(this, "올바른 전화번호를 입력하세요.");
            return false;
        }
        // The front half must be exactly six digits and the back half exactly seven. The length
        // tests are already implied by the patterns.
        if (ssnFront.isEmpty() || ssnFront.length() != 6 || !ssnFront.matches("\\d{6}")) {
            mApp.TextToast(this, "주민번호 앞자리를 올바르게 입력하세요.");
            return false;
        }
        if (ssnBack.isEmpty() || ssnBack.length() != 7 || !ssnBack.matches("\\d{7}")) {
            mApp.TextToast(this, "주민번호 뒷자리를 올바르게 입력하세요.");
            return false;
        }
        // Accepts two digits, an optional hyphen plus two more digits, then a hyphen and six
        // digits, so both 12-34-567890 and 12-567890 pass.
        if (licenseNumber.isEmpty() || !licenseNumber.matches("^\\d{2}(-\\d{2})?-\\d{6}$")) {
            mApp.TextToast(this, "올바른 면허번호를 입력하세요.");
            return false;
        }

        return true; // All inputs are valid
    }
}
