/*
 * Collects name, ID-card number, sex, birthday and password for a phone number passed in by
 * startActivity, checks them, and posts a patient-creation request. Typing a 15- or 18-character
 * ID number that passes validation fills sex and birthday from it, and the sex row opens a
 * two-item picker. On register, the fields are checked in order (name, ID, password); the first
 * failure shows a toast and focuses that field. A success logs in at once through LoginAction with
 * the same phone and password. A duplicate ID offers to go to login or to place a call.
 */
package com.soltalio.searchdevice.activity.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selrozo.syslib.comopnent.SysAlertDialog;
import com.selrozo.syslib.util.CheckIdCard;
import com.selrozo.syslib.util.DrawableUtil;
import com.selrozo.syslib.util.OtherUtil;
import com.selrozo.syslib.util.TextUtil;
import com.selrozo.syslib.view.SysEditText;
import com.soltalio.devicehttp.config.MUrl;
import com.soltalio.devicehttp.config.RestPostNaLiUtil;
import com.soltalio.devicehttp.entity.login.Patient;
import com.soltalio.devicehttp.entity.login.RegiestEntity;
import com.soltalio.devicehttp.impl.SelrozoClientCallback;
import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.activity.DeviceBaseActivity;
import com.soltalio.searchdevice.utils.MessageTools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppendRegisterInfoActivity extends DeviceBaseActivity implements
        View.OnClickListener {

    SysEditText mName, mPassword, mIdcardNo;
    TextView mSex, mBirthday;
    ImageView sexArrow, birthdayArrow;
    RelativeLayout layoutSex, layoutBirthday;
    Button register;
    /**
     * Mobile number from the launching intent; it becomes the patient's mobile and the login name
     * once registration succeeds.
     */
    private String loginName;

    private void init() {
        mName = (SysEditText) findViewById(R.id.name);
        mPassword = (SysEditText) findViewById(R.id.password);
        mIdcardNo = (SysEditText) findViewById(R.id.idcard);
        sexArrow = (ImageView) findViewById(R.id.sex_arrow);
        mSex = (TextView) findViewById(R.id.sex);
        layoutSex = (RelativeLayout) findViewById(R.id.layout_sex);
        birthdayArrow = (ImageView) findViewById(R.id.birthday_arrow);
        mBirthday = (TextView) findViewById(R.id.birthday);
        layoutBirthday = (RelativeLayout) findViewById(R.id.layout_birthday);
        register = (Button) findViewById(R.id.register);
        layoutSex.setOnClickListener(this);
        layoutBirthday.setOnClickListener(this);
        register.setOnClickListener(this);
    }

    /**
     * 启动注册信息补充Activity
     *
     * @param loginName
     */
    public static void startActivity(Context ctx, String loginName) {
        // onCreate reads the number back under the key "loginName", so callers must launch through
        // this method or use the same key, otherwise loginName is null.
        Intent intent = new Intent(ctx, AppendRegisterInfoActivity.class);
        intent.putExtra("loginName", loginName);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_append_register_info);
        init();
        this.loginName = getIntent().getStringExtra("loginName");
        // Same button that init stored in register; only its background is changed here.
        Button mRegister = (Button) findViewById(R.id.register);
        mRegister.setBackgroundDrawable(DrawableUtil.getCornerDrawable(
                0xff1dc4ad, 0xff1dc4ad, 10));


        // Runs on every edit but acts only when the text is exactly 15 or 18 characters long.
        mIdcardNo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String content = mIdcardNo.getText().toString();
                if (content.length() == 18 || content.length() == 15) {
                    // IDCardValidate returns an empty string for a valid number, so a non-empty
                    // result means invalid. The error toast is shown only at 18 characters, so a
                    // 15-character prefix that fails while the user is still typing is passed over
                    // silently.
                    if (!CheckIdCard.IDCardValidate(content).equals("")) {
                        if (content.length() != 15
                                && content.length() == 18) {
                            MessageTools.showToast(mCtx,
                                    getResources()
                                            .getString(
                                                    R.string.zhuanzhen_pleaseinputrightidcard));
                        }
                        return;
                    } else {
                        // These two TextViews are what register sends later, so if getPeople
                        // returns null they keep whatever text they held before.
                        CheckIdCard.People people = CheckIdCard.getPeople(content);
                        if (people != null) {
                            mSex.setText(people.getSex());
                            mBirthday.setText(people.getBirth());
                        }
                        return;
                    }
                } else {
                    return;
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.layout_sex) {
                SysAlertDialog.Builder bd1 = new SysAlertDialog.Builder(this);
                // Only indices 0 and 1 are handled, so any further entry in R.array.sex would
                // close the picker without changing mSex.
                final String[] arrays = getResources().getStringArray(R.array.sex);
                bd1.setItems(arrays, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                mSex.setText(arrays[0]);
                                break;
                            case 1:
                                mSex.setText(arrays[1]);
                                break;
                        }


                    }
                });
                bd1.show();
        } else if (viewId == R.id.register) {
                if (TextUtil.isNull(mName.getText().toString())) {
                    MessageTools.showToast(mCtx,
                            getResources().getString(R.string.lack_of_info));
                    mName.requestFocus();

                } else {

                    // The name may contain only characters in the range U+4E00 to U+9FA5. The `*`
                    // would also let an empty name match, but the isNull check above has already
                    // rejected that case.
                    String str = "[\u4e00-\u9fa5]*";
                    Pattern p = Pattern.compile(str);
                    Matcher m = p.matcher(mName.getText().toString());

                    if (!m.matches()) {
                        MessageTools.showToast(mCtx, getResString(R.string.name_error));
                        mName.requestFocus();
                    } else {
                        // Uses the same convention as the watcher, where empty means valid, but
                        // here the number is checked at any length, so a 16-character entry fails.
                        if (!TextUtil.isNull(CheckIdCard.IDCardValidate(mIdcardNo.getText().toString()))) {
                            MessageTools.showToast(mCtx, getResString(R.string.idcard_error));

                            mIdcardNo.requestFocus();
                        } else {
                            String pwd = mPassword.getText().toString();
                            if (TextUtil.isNull(pwd)) {
                                MessageTools.showToast(mCtx, getResString(R.string.register_pwd_error));
                                mPassword.requestFocus();
                            } else if (pwd.length() < 6) {
                                MessageTools.showToast(mCtx, getResString(R.string.register_pwd_format_error_size));
                                mPassword.requestFocus();
                            } else {
                                Patient p1 = new Patient();
                                // The home area is a fixed code for every registration rather than
                                // one the user picks.
                                p1.setHomeArea("330101");
                                p1.setMobile(loginName);
                                p1.setPatientName(mName.getText().toString());
                                p1.setIdcard(mIdcardNo.getText().toString());
                                p1.setBirthday(mBirthday.getText().toString());
                                // Sex is "1" only when the text equals R.string.register_sexboy.
                                // Anything else becomes "2", including text left from the layout
                                // when nothing was picked.
                                p1.setPatientSex(mSex.getText().toString().equals(getString(R.string.register_sexboy)) ? "1" : "2");

                                // The body is a JSON array [patientObject, plainPassword], for
                                // example [{...patient fields...}, "abc123"]. The Patient is
                                // turned into JSON by Gson and parsed again into a JSONObject so
                                // it nests as an object, not as a quoted string.
                                String strValue = new Gson().toJson(p1);
                                JSONArray jsonArray = new JSONArray();
                                try {
                                    JSONObject obj = new JSONObject(strValue);
                                    jsonArray.put(0, obj);
                                    jsonArray.put(1, pwd);
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }


                                // Posted to the "createPatientUser" URL under the service name
                                // "eh.unLoginSevice". The callback decides between logging in,
                                // handling a duplicate ID, or showing the server message.
                                RestPostNaLiUtil.restSelrozoRequest(this, MUrl.getUrl("createPatientUser"), "eh.unLoginSevice", jsonArray.toString(), new SelrozoClientCallback() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        // The response data is cast to String and parsed. A code
                                        // of 200 means the account was created.
                                        RegiestEntity regiestEntity = new Gson().fromJson((String) data, RegiestEntity.class);

                                        if (regiestEntity.code == 200) {
                                            // LoginAction checks the number and password again,
                                            // shows its progress dialog, fills AppSession and
                                            // finishes the activity it is given, which is this
                                            // one.
                                            String pwd = mPassword.getText().toString();
                                            LoginAction action = new LoginAction();
                                            action.login(AppendRegisterInfoActivity.this, loginName, pwd);
                                        } else if (regiestEntity.code == 600 || regiestEntity.code == 609) {//身份证重复
                                            // Codes 600 and 609 get the dialog only when msg
                                            // starts with "1". In that case msg is formatted into
                                            // the idNo_already_register text; otherwise msg is
                                            // just shown as a toast.
                                            if (null != regiestEntity.msg && regiestEntity.msg.startsWith("1")) {
                                                SysAlertDialog.Builder dialog = new SysAlertDialog.Builder(AppendRegisterInfoActivity.this);
                                                dialog.setMessage(getString(R.string.idNo_already_register, regiestEntity.msg));
                                                dialog.setNegativeButton(R.string.goto_login, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Opens LoginActivity with the phone prefilled and
                                                        // auto-login turned off, then finishes so Back does
                                                        // not return to this form.
                                                        final Intent intent = new Intent(mCtx, LoginActivity.class);
                                                        intent.putExtra("loginName", loginName);
                                                        intent.putExtra("needAutoLogin", false);
                                                        startActivity(intent);
                                                        AppendRegisterInfoActivity.this.finish();
                                                    }
                                                });
                                                dialog.setPositiveButton(R.string.callto, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Calls a fixed number through OtherUtil and closes
                                                        // this screen.
                                                        OtherUtil.makeCall(AppendRegisterInfoActivity.this, "4000000000");
                                                        AppendRegisterInfoActivity.this.finish();
                                                    }
                                                }).create().show();
                                            } else {
                                                MessageTools.showToast(mCtx, regiestEntity.msg);
                                            }
                                        } else {
                                            MessageTools.showToast(mCtx, regiestEntity.msg);
                                        }

                                    }

                                    @Override
                                    public void onFailure(String message) {
                                        MessageTools.showToast(mCtx, message);
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        // Some exceptions carry a null message, so toString is
                                        // used as a fallback to keep the toast from being empty.
                                        MessageTools.showToast(mCtx, e.getMessage() != null ? e.getMessage() : e.toString());
                                    }
                                });
                            }
                        }
                    }
                }
        }
    }
}
