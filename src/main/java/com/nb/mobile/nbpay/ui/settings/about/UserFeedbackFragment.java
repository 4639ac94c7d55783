/*
 * Collects free-text feedback and hands it to an email app. onCreateView inflates the layout and
 * initViews binds the text box and the two buttons, registering this fragment as their shared
 * click listener. onClick either finishes the host activity or builds a mailto SENDTO intent
 * carrying the typed text and launches it in one of three ways, chosen by how many installed apps
 * can handle it.
 */
package com.nb.mobile.nbpay.ui.settings.about;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.util.ResourceUtil;
import com.nb.mobile.nbpay.util.ToastUtil;

import java.util.List;

public class UserFeedbackFragment extends BaseFragment implements View.OnClickListener{


    private EditText feedbackContent;

    private Button cancelButton;
    private Button commitButton;

    private void initViews(View rootView){
        feedbackContent = (EditText) rootView.findViewById(R.id.feedback_content);
        cancelButton = (Button) rootView.findViewById(R.id.cancel);
        commitButton = (Button) rootView.findViewById(R.id.commit);

        // Both buttons share this one listener; onClick tells them apart by view id.
        cancelButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_userfeedback, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cancel:
                // Cancel only closes the host activity; the typed text is dropped with it.
                getActivity().finish();
            break;
            case R.id.commit:
                // ACTION_SENDTO with a mailto URI restricts matching apps to email clients and
                // fixes the recipient address.
                Intent data=new Intent(Intent.ACTION_SENDTO);
                data.setData(Uri.fromParts("mailto","userfeedback@app.example",null));
                data.putExtra(Intent.EXTRA_TEXT, feedbackContent.getText());
                // Resolving handlers first means startActivity is never called when nothing can
                // handle the intent, which would throw ActivityNotFoundException.
                List<ResolveInfo> list = getActivity().getPackageManager().queryIntentActivities(data, 0);
                if (list.size() == 0) {
                    //没有应用可以打开
                    ToastUtil.showText(ResourceUtil.getString(R.string.about_feedback_email_failed));
                }else if (list.size() == 1) {
                    //有一个应用可以打开，直接打开
                    startActivity(data);
                }else if (list.size() > 1) {
                    //有多个应用可以打开，让用户选择
                    Intent chooser = Intent.createChooser(data, ResourceUtil.getString(R.string.about_feedback_emailApp_choose));
                    startActivity(chooser);
                }
            break;
        }
    }

}
