/*
 * A full-screen dialog that shows a title and either an editable field (type 1) or a read-only
 * message (any other type, default 2), plus confirm and cancel buttons. The setters only store
 * texts and listeners in fields; onCreate copies them into the views, so they must be set before
 * the dialog is first shown. showDialog does this with fixed labels and then shows it. Confirm
 * hands the field's current text to the yes listener, and neither button dismisses the dialog
 * itself.
 */
package com.soltalio.searchdevice.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soltalio.searchdevice.R;

public class MyHeightInputDialog extends Dialog{
    private TextView titleTv;
    private Button sure;
    private Button cancle;
    private TextView messageTv;
    private EditText ed_input;
    private String titleStr;
    private String messageStr;
    private String yesStr;
    private String noStr;
    private int type = 2;
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;


    public MyHeightInputDialog(Context context) {
        super(context, R.style.MyHeightDialog);
    }

    public interface onYesOnclickListener{

        void  onYesClick(String str);

    }

    public interface onNoOnclickListener{

        void onNoClick();

    }

    /**
     * A null label keeps the previous or layout text, while the listener is replaced even when
     * null.
     */
    public void setNoOnclickListener(String str,onNoOnclickListener onNoOnclickListener){
        if(str!=null){

            noStr = str;
        }

        this.noOnclickListener = onNoOnclickListener;

    }
    public void setYesOnclickListener(String str,onYesOnclickListener onYesOnclickListener){

        if (str!=null){
            yesStr =str;
        }

        this.yesOnclickListener = onYesOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_height_input_dialog);
        // -1 is MATCH_PARENT for both width and height, so the window fills the screen.
        getWindow().setLayout(-1, -1);
        //点击弹窗外围，弹窗不消失
        this.setCanceledOnTouchOutside(false);
        // Views are looked up first because initData and initEvent use them.
        initView();
        initData();
        initEvent();
    }

    private void initEvent(){

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener!=null){

                    // The text is passed as typed, empty when nothing was entered; when type is
                    // not 1 the field stays hidden and is never filled from the message.
                    yesOnclickListener.onYesClick(ed_input.getText().toString());
                }
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(noOnclickListener!=null)
                    noOnclickListener.onNoClick();
            }
        });
    }

    private void initData(){

        if(titleStr!=null){
            titleTv.setText(titleStr);
        }
        // With type 1 the message becomes the field's starting text, otherwise read-only text;
        // either way only the chosen view is made visible.
        if(messageStr!=null){
            if (type==1){
                ed_input.setVisibility(View.VISIBLE);
                ed_input.setText(messageStr);
            }else {
                messageTv.setVisibility(View.VISIBLE);
                messageTv.setText(messageStr);
            }

        }else {
            if (type==1){
                ed_input.setVisibility(View.VISIBLE);
            }else {
                messageTv.setVisibility(View.VISIBLE);
            }
        }
        if(yesStr!=null){
            sure.setText(yesStr);
        }
        if(noStr!=null){
            cancle.setText(noStr);
        }

    }

    private void initView(){

        sure = (Button) findViewById(R.id.sure);
        cancle = (Button) findViewById(R.id.cancel);
        titleTv = (TextView) findViewById(R.id.title);
        messageTv = (TextView) findViewById(R.id.tv_message);
        ed_input = (EditText) findViewById(R.id.ed_input);

    }

    public void setTitle(String title){
        this.titleStr = title;

    }
    public void setMessage(String message){
        this.messageStr = message;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Overwrites any title and button labels set earlier. Example: setType(1) then
     * showDialog("170", ...) opens with 170 in the field, title 提示 and buttons 取消 and 确定.
     */
    public void showDialog(String message,onNoOnclickListener cancleClick,
                                 onYesOnclickListener defineClick){

        setMessage(message);

        setNoOnclickListener("取消",cancleClick);

        setYesOnclickListener("确定",defineClick);

        setTitle("提示");

        this.show();

    }



}
