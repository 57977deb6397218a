/*
 * Login form with phone and password fields. The login button trims both fields, shows a loading
 * dialog and passes all three to the login request with no local checks, so empty fields are sent
 * as they are. Other buttons open the MyLoginFindWordActivity and MyLoginCompanyActivity screens,
 * switch the password between masked and plain text, or clear it. A text watcher on the password
 * field shows the eye and clear icons only while the field holds text.
 */
package com.dalvevel.oa.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.activity.MyLoginCompanyActivity;
import com.dalvevel.oa.activity.MyLoginFindWordActivity;
import com.dalvevel.oa.utils.UserRequestUtils;

public class MyFragLogin extends Fragment implements View.OnClickListener, TextWatcher {
    private TextView text_find_pass_word, text_login, text_add_qiye;
    private EditText edit_phone, edit_password;
    private Context context;
    private ImageView image_look, image_clean_password;
    /**
     * True while the password is masked, as the field starts; false while it is shown as plain
     * text.
     */
    private boolean ischeck = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_my_login, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        text_find_pass_word = (TextView) view.findViewById(R.id.text_find_pass_word_frag_my_login);
        edit_phone = (EditText) view.findViewById(R.id.edit_phone_frag_my_login);
        edit_password = (EditText) view.findViewById(R.id.edit_password_frag_my_login);
        text_login = (TextView) view.findViewById(R.id.text_login_frag_my_login);
        text_add_qiye = (TextView) view.findViewById(R.id.text_add_qiye_frag_my_login);
        image_look = (ImageView) view.findViewById(R.id.image_look_and_unlook_password);
        image_clean_password = (ImageView) view.findViewById(R.id.image_clean_password);
        text_find_pass_word.setOnClickListener(this);
        text_login.setOnClickListener(this);
        image_look.setOnClickListener(this);
        text_add_qiye.setOnClickListener(this);
        image_clean_password.setOnClickListener(this);
        // Only the password field is watched; changes to the phone field do not affect the icons.
        edit_password.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_find_pass_word_frag_my_login:
                Intent intent = new Intent(context, MyLoginFindWordActivity.class);
                startActivity(intent);
                break;
            case R.id.text_add_qiye_frag_my_login:
                Intent intent1 = new Intent(context, MyLoginCompanyActivity.class);
                context.startActivity(intent1);
                break;
            case R.id.text_login_frag_my_login:
                setLogin();
                break;
            case R.id.image_look_and_unlook_password:
                // Toggle between showing and masking the password
                if (ischeck) {
                    image_look.setBackgroundResource(R.drawable.my_login_mingwen);
                    edit_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ischeck = false;
                } else {
                    image_look.setBackgroundResource(R.drawable.my_login_mimawen);
                    // Combining the text class with the password variation restores the dotted
                    // mask.
                    edit_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ischeck = true;
                }
                break;
            case R.id.image_clean_password:
                // Clearing fires afterTextChanged, which then hides both icons, including this
                // one.
                edit_password.setText("");
                break;
        }
    }

    private void setLogin() {
        String phone = edit_phone.getText().toString().trim();
        String password = edit_password.getText().toString().trim();
        // The dialog is shown before the request starts and is handed to it.
        Dialog waitDialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
        UserRequestUtils.setLogin(context, phone, password, waitDialog);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the field rather than the editable argument; both hold the same text here. The
        // text is trimmed, so a password of only spaces, e.g. "   ", counts as empty and hides the
        // icons.
        String string = edit_password.getText().toString().trim();
        if (!TextUtils.isEmpty(string)) {
            image_look.setVisibility(View.VISIBLE);
            image_clean_password.setVisibility(View.VISIBLE);
        } else {
            image_look.setVisibility(View.GONE);
            image_clean_password.setVisibility(View.GONE);
        }

    }
}
