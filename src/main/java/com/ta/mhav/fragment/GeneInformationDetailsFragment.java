/*
 * Shows one gene detail page inside a shared frame with a title, a back button and a grantor
 * header. onCreate injects the account manager and reads the page's layout id, title and affected
 * flag from the arguments. onCreateView inflates the frame with data binding, binds and fills the
 * header, then inflates the page layout as a data-binding layout with the affected flag and adds
 * it to the frame.
 */
package com.ta.mhav.fragment;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ta.mhav.R;
import com.ta.mhav.databinding.GeneDetailsFragmentBinding;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.Utils;

import javax.inject.Inject;

public class GeneInformationDetailsFragment extends BaseFragment {

    private Unbinder unbinder;
    private int layout;
    private String title;
    private boolean affected;

    @Inject
    AccountsManager accountsManager;

    @BindView(R.id.accountfragment_grantor_name)
    TextView grantorName;

    @BindView(R.id.accountfragment_grantor_picture)
    ImageView grantorPicture;

    @BindView(R.id.accountfragment_grantor_initials)
    TextView grantorInitials;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the arguments are read, so accountsManager is set by the time
        // onCreateView fills the header.
        super.getApplicationComponent().inject(this);

        // getArguments must not be null; a missing key gives the Bundle default: 0, null or false.
        layout = getArguments().getInt("layout");
        title = getArguments().getString("title");
        affected = getArguments().getBoolean("affected");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final GeneDetailsFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.gene_details_fragment, container, false);
        binding.setTitleText(title);
        binding.layoutBack.relativeLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyboard(getActivity(), getView());
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        // Bound after the frame is inflated, because the header views live in its root.
        unbinder = ButterKnife.bind(this, binding.getRoot());
        grantorHeaderPopulator.populateGrantorInfo(accountsManager, grantorName, grantorPicture, grantorInitials);
        // The layout from the arguments must be a data-binding layout for setVariable to be called
        // on the result.
        ViewDataBinding view = DataBindingUtil.inflate(inflater, layout, container, false);
        // binding variable id of the "affected" flag in the detail layouts
        view.setVariable(1, affected);
        binding.geneDetailsLayout.addView(view.getRoot());
        return binding.getRoot();
    }


}
