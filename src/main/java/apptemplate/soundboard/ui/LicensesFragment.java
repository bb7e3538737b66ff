/*
 * Shows the app's license text, read from the raw licenses resource. When shown as a dialog, the
 * fragment has no title and closes on a touch outside it.
 */
package apptemplate.soundboard.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import apptemplate.soundboard.R;
import apptemplate.util.AssetUtility;
import apptemplate.util.ViewFinder;

public class LicensesFragment extends DialogFragment
{

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // getDialog is null when the fragment is embedded rather than shown as a dialog, so the
        // window is configured only in the dialog case. The no-title feature must be requested
        // before content is added to the window.
        if(null != getDialog())
        {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(true);
        }
        return inflater.inflate(R.layout.fragment_licenses,
                                container,
                                false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // getView returns the layout inflated in onCreateView, which has run by this point.
        ViewFinder viewFinder = new ViewFinder(getView());
        // The whole raw file is read into one string and set as the text of the licenses view.
        String licenses = AssetUtility.getRawFileContents(getActivity(), R.raw.licenses);
        viewFinder.setText(R.id.licenses, licenses);

    }


}
