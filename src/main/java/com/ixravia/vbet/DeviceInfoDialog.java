/*
 * Keeps a DeviceInfoBean and two callbacks in fields; BaseDialog.onCreate then wires the buttons
 * and writes the bean's toString() into the content view. Both must therefore be set before the
 * first show. Unlike the BaseDialog default, back cancels this dialog.
 */
package com.ixravia.vbet;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.alsz888.android.R;
import com.ixravia.vbet.bean.DeviceInfoBean;

/**
 * Shows the device info lines. The copy button hands its listener the text shown; the close button
 * calls its own listener, or dismisses without one.
 */
public class DeviceInfoDialog extends BaseDialog {

    @BindView(R.id.dialog_device_info_tv_content)
    TextView tvContent;
    @BindView(R.id.dialog_device_info_tv_copy)
    TextView tvCopy;
    @BindView(R.id.dialog_device_info_tv_close)
    TextView tvClose;

    private DeviceInfoBean deviceInfo;
    private DialogCallback sureListener;
    private DialogCallback cancelListener;

    public DeviceInfoDialog(Context context) {
        super(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
    }

    public void setDeviceInfo(DeviceInfoBean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setSureListener(DialogCallback sureListener) {
        this.sureListener = sureListener;
    }

    public void setCancelListener(DialogCallback cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_device_info;
    }

    @Override
    protected boolean isCancelableOnBack() {
        return true;
    }

    @Override
    protected void initListeners() {
        // Without a sure listener the copy button does nothing. The value passed is the content
        // view's text as written at creation, so a setIp call on the bean after that is not
        // included.
        tvCopy.setOnClickListener(v -> {
            if (sureListener != null) {
                sureListener.onClick(this, tvContent.getText().toString());
            }
        });
        // A close listener takes the place of the default dismiss and receives a null value.
        tvClose.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(this, null);
            } else {
                dismiss();
            }
        });
    }

    @Override
    protected void populateViews() {
        // Without a bean the content view keeps the layout's own text.
        if (deviceInfo != null) {
            tvContent.setText(deviceInfo.toString());
        }
    }
}
