/*
 * Account-opening form. On create it starts a SignUpInfoThread; static data arriving at the
 * handler as message 0 fills the certificate-type and bank pickers from rows filtered by TYPE.
 * Leaving the certificate or bank card field runs a check task. Submit shows a progress dialog and
 * fetches a token, and submit(token) then starts SignUpSubmitTask. showAccount and showText report
 * the outcomes.
 */
package com.quarilia.mit_atrade.trapattern.common.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quarilia.mit_atrade.E298.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 开户页
 */
public class AtySignUp extends Activity {

    EditText mobilePhoneEdit;
    EditText nameEdit;
    EditText certificateNumEdit;
    EditText bankCardNumberEdit;
    EditText parentIdEdit;
    EditText randomNoEdit;
    /** 选中的证件类型与银行：静态数据的行（ID、NAME） */
    Map selectedCertificateType;
    Map selectedBank;
    /** 1个人 2机构 */
    int accountType = 1;
    ProgressDialog progressDialog;

    private TextView certificateTypeText;
    private TextView bankText;
    /** 静态数据的行（TYPE、ID、NAME） */
    private List<Map> staticRows = new ArrayList<Map>();

    /**
     * 0静态数据：填充证件类型与银行，各选第一项
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages without DATAS are ignored, leaving earlier rows and selections in place.
            // The unchecked cast relies on DATAS being a list of row maps.
            if (msg.what == 0 && ((Map) msg.obj).get("DATAS") != null) {
                staticRows = (List<Map>) ((Map) msg.obj).get("DATAS");
                // Preselects the first row of each type. select skips a type that has no rows, so
                // if there are no BANK rows, selectedBank stays null.
                select(certificateTypeText, rowsOf("CERTIFICATE"), 0);
                select(bankText, rowsOf("BANK"), 0);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_sign_up);
        mobilePhoneEdit = findViewById(R.id.mobile_phone);
        nameEdit = findViewById(R.id.name);
        certificateNumEdit = findViewById(R.id.certificate_num);
        bankCardNumberEdit = findViewById(R.id.bank_card_number);
        parentIdEdit = findViewById(R.id.parent_id);
        randomNoEdit = findViewById(R.id.random_no);
        certificateTypeText = findViewById(R.id.certificate_type);
        bankText = findViewById(R.id.bank);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("提交中");

        // Pickers filter staticRows when tapped, so a tap before static data arrives opens an
        // empty list.
        certificateTypeText.setOnClickListener(v -> choose(certificateTypeText, rowsOf("CERTIFICATE")));
        bankText.setOnClickListener(v -> choose(bankText, rowsOf("BANK")));
        ((RadioGroup) findViewById(R.id.account_type)).setOnCheckedChangeListener(
                (group, checkedId) -> accountType = checkedId == R.id.institution ? 2 : 1);
        // The check runs only when focus leaves the field, not on every keystroke.
        certificateNumEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                new CheckCertificateTask(this, (byte) 0).execute();
            }
        });
        bankCardNumberEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                new CheckBankCardTask(this, (byte) 0).execute();
            }
        });
        findViewById(R.id.terms).setOnClickListener(v -> startActivity(new Intent(this, AtySignUpTerms.class)));
        // The progress dialog is shown before the token request starts.
        findViewById(R.id.submit).setOnClickListener(v -> {
            progressDialog.show();
            new FetchTokenTask(this, (byte) 0).execute();
        });

        new SignUpInfoThread(this, (byte) 0).start();
    }

    /**
     * A linear filter that keeps source order: "BANK" returns only bank rows, and an unknown type
     * returns an empty list.
     */
    private List<Map> rowsOf(String type) {
        List<Map> rows = new ArrayList<Map>();
        for (Map row : staticRows) {
            if (type.equals(row.get("TYPE"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * Lists NAME values in row order, so the tapped position indexes the same rows list that is
     * passed to select.
     */
    private void choose(final TextView label, final List<Map> rows) {
        String[] names = new String[rows.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = (String) rows.get(i).get("NAME");
        }
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> select(label, rows, which)).show();
    }

    private void select(TextView label, List<Map> rows, int index) {
        // Guards against an index past the end, such as 0 on an empty list.
        if (index >= rows.size()) {
            return;
        }
        // The label's identity decides the target: only bankText updates selectedBank, and any
        // other label sets the certificate type.
        if (label == bankText) {
            selectedBank = rows.get(index);
        } else {
            selectedCertificateType = rows.get(index);
        }
        label.setText((String) rows.get(index).get("NAME"));
    }

    void showText(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 开户成功：显示交易账号与交易密码，确定后关闭本页
     */
    void showAccount(String tradeId, String tradePwd) {
        // The dialog is not cancelable; confirming it finishes the page.
        new AlertDialog.Builder(this)
                .setTitle("开户成功")
                .setMessage("交易账号：" + tradeId + "\n交易密码：" + tradePwd)
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> finish())
                .show();
    }

    /** 获取TOKEN后提交开户资料 */
    void submit(String token) {
        // The token is passed as the task's single execute argument.
        new SignUpSubmitTask(this, (byte) 0).execute(new String[]{token});
    }
}
