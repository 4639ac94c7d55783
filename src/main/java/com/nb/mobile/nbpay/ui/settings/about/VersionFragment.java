/*
 * Shows the app's version and lets the user ask for an update check. initViews writes the version
 * text, whose format depends on the configured environment, and wires the update button to this
 * fragment. A click starts the check through the VersionChecker singleton with the shared listener
 * and shows a progress dialog; VersionResponseListener closes that dialog when the response
 * arrives.
 */
package com.nb.mobile.nbpay.ui.settings.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.config.AppConfig;
import com.nb.mobile.nbpay.config.Environment;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.ui.dialog.ProgressDialogFragment;
import com.nb.mobile.nbpay.ui.update.AppVersion;
import com.nb.mobile.nbpay.ui.update.VersionChecker;

public class VersionFragment extends BaseFragment implements View.OnClickListener{

    private TextView versionText;
    private Button updateButton;

    /**
     * One listener per fragment, created with the field and reused for every check; it holds this
     * fragment so it can reach its activity and fragment manager.
     */
    private Response.Listener listener = new VersionResponseListener(this);


    private void initViews(View rootView){
        versionText = (TextView)rootView.findViewById(R.id.version_code);


        // Only the PRD environment shows the bare version name; every other environment also shows
        // the version code after the name.
        if(Environment.PRD.equals(AppConfig.getInstance().getEnvironment())){
            versionText.setText(AppVersion.getVersionName());
        }else {
            versionText.setText(AppVersion.getVersionName()+""+AppVersion.getVersionCode());
        }
        updateButton = (Button)rootView.findViewById(R.id.update_version);

        updateButton.setOnClickListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.update_version:

                // This method never closes the progress dialog; handleResponse in the listener
                // dismisses it as its first step.
                VersionChecker.getInstance().checkVersion(listener);
                ProgressDialogFragment.show(getFragmentManager());
            break;
        }
    }
}
