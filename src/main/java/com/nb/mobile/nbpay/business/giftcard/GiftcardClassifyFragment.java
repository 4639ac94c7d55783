/*
 * Shows a drop-down classify panel over the gift card list, and the first value of the "LOCATION"
 * array passed to newInstance picks its mode. onCreate stores that array, and onCreateView binds
 * the views and fills the menu. A value of 1 shows one city entry, 2 shows one discount entry, and
 * any other value asks CategoryCityRequest for categories, with replies going to
 * CategoryResponseCallback. onResume plays the slide-in, and hidePanel plays the slide-out with
 * HideAnimationListener attached. selectClassify closes the panel and reloads page "1" of the
 * fragment tagged "GiftcardFragment" with the chosen category and order.
 */
package com.nb.mobile.nbpay.business.giftcard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.business.adapter.MenuAdapter;
import com.nb.mobile.nbpay.business.category.Category;
import com.nb.mobile.nbpay.business.request.CategoryCityRequest;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

public class GiftcardClassifyFragment extends BaseFragment implements
        View.OnClickListener {
    private View titleContainer;
    /**
     * listContainer is the sliding part and lampView the backdrop behind it. The two are animated
     * together, and a tap on the backdrop closes the panel.
     */
    View listContainer;
    View lampView;

    ListView menuList;
    ListView subjectList;
    MenuAdapter menuAdapter;
    MenuAdapter subjectAdapter;

    List classifyItems;
    /**
     * Holds two ints after onCreate() runs. It stays null before that.
     */
    int[] locationArray;

    private CategoryCityRequest classifyLoader;

    private final ClassifyPanelHelper panelHelper = new ClassifyPanelHelper(this);

    ClassifyPanelHelper getPanelHelper() {
        return panelHelper;
    }

    private List buildCityCategories() {
        List categories = new ArrayList();
        Category cityEntry = new Category();
        cityEntry.setCategoryName("南京");

        cityEntry.setCategoryId("");
        categories.add(cityEntry);
        return categories;
    }
    private List buildDiscountCategories() {
        List categories = new ArrayList();
        Category discountEntry = new Category();
        discountEntry.setCategoryName("折扣");
        // This id is what DiscountItemClickListener passes on as the list order.
        discountEntry.setCategoryId("DISCOUNT");
        categories.add(discountEntry);
        return categories;
    }
    private void showPanel() {
        // getActivity() supplies the context here, so the fragment must be attached when this
        // runs.
        Animation panelShowAnimation = AnimationUtils.loadAnimation(getActivity().
                getBaseContext(), R.anim.fade_in);
        lampView.startAnimation(panelShowAnimation);
        Animation listContainerShowAnimation = AnimationUtils.loadAnimation(
                getActivity().getBaseContext(), R.anim.popupwindow_slide_in_from_top);
        listContainer.startAnimation(listContainerShowAnimation);
    }

    final void hidePanel() {
        // Like showPanel, this needs getActivity() to be non-null, so it must run while the
        // fragment is attached.
        Animation panelHideAnimation = AnimationUtils.loadAnimation(getActivity().
                getBaseContext(), R.anim.fade_out);
        lampView.startAnimation(panelHideAnimation);
        Animation listContainerHideAnimation = AnimationUtils.loadAnimation(
                getActivity().getBaseContext(), R.anim.popupwindow_slide_out_to_top);
        // The listener is set before the animation starts, so the end of the slide-out is reported
        // to HideAnimationListener.
        listContainerHideAnimation
                .setAnimationListener(new HideAnimationListener(this));// 设置动画监听器
        listContainer.startAnimation(listContainerHideAnimation);
    }

    /**
     * The array travels under "LOCATION". onCreate() accepts it only when its length is exactly 2.
     */
    public static GiftcardClassifyFragment newInstance(int[] locationArray) {
        // Passing null stores null under "LOCATION", and onCreate then falls back to {0, 0}.
        GiftcardClassifyFragment fragment = new GiftcardClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putIntArray("LOCATION", locationArray);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Both close targets and both request buttons route to this fragment's onClick. menuAdapter is
     * attached to menuList here, so setupClassify only needs to fill it.
     */
    private void bindViews(View contain) {
        lampView = contain.findViewById(R.id.v_lamp);
        titleContainer = contain.findViewById(R.id.ll_title_sp);
        listContainer = contain.findViewById(R.id.ll_lv_sp);
        titleContainer.setOnClickListener(this);
        lampView.setOnClickListener(this);
        contain.findViewById(R.id.giftcard_classify_category).setOnClickListener(this);
        contain.findViewById(R.id.giftcard_classify_city).setOnClickListener(this);

        menuList = (ListView) contain.findViewById(R.id.lv_menu);
        subjectList = (ListView) contain.findViewById(R.id.lv_subject);

        menuAdapter = new MenuAdapter(getActivity());
        menuList.setAdapter(menuAdapter);
        subjectAdapter = new MenuAdapter(getActivity());
    }

    /**
     * The panel closes whether or not the list fragment is found. The reload asks for page "1"
     * with the given category and order and true as the last argument.
     */
    void selectClassify(String categoryId, String orderBy) {

        hidePanel();

        // GiftcardActivity adds the list under the tag "GiftcardFragment", and the cast to
        // GiftcardListFragment relies on that tag.
        Fragment giftcardFragment = getFragmentManager().findFragmentByTag(
                "GiftcardFragment");
        if (giftcardFragment != null) {
            ((GiftcardListFragment) giftcardFragment).loadData("1",categoryId,orderBy,true);
        }
    }

    private void setupClassify() {
        // Each onCreateView makes a new request object and callback, so after the view is
        // recreated, replies go to the new callback.
        classifyLoader = new CategoryCityRequest();
        classifyLoader.setListener(new CategoryResponseCallback(this));
        // Reads locationArray set in onCreate(), so onCreate() must have run before onCreateView.
        if (locationArray[0] == 1) {
            // City mode hides the second list and shows a single entry, and a tap on that entry
            // only closes the panel.
            subjectList.setVisibility(View.GONE);
            menuAdapter.setItems(buildCityCategories());
            menuList.setOnItemClickListener(new ClassifyMenuItemClickListener(
                    this));
            menuAdapter.notifyDataSetChanged();
        } else if(locationArray[0] == 2){
            subjectList.setVisibility(View.GONE);
            menuAdapter.setItems(buildDiscountCategories());
            // In discount mode, taps go to DiscountItemClickListener, which reads
            // menuAdapter.
            menuList.setOnItemClickListener(new DiscountItemClickListener(
                    this));
            menuAdapter.notifyDataSetChanged();
        } else {  
            // A missing or wrong-length LOCATION becomes {0, 0} in onCreate(), which lands here.
            classifyLoader.requestCategories();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.view_card_category, container, false);
        bindViews(v);
        // setupClassify must follow bindViews because it uses menuList, menuAdapter and
        // subjectList.
        setupClassify();
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            int[] location = bundle.getIntArray("LOCATION");
            if (location != null && location.length == 2) {
                locationArray = location;
            }
        }
        // This covers a missing bundle, a missing key and a wrong length. For example, {2} or {1,
        // 2, 3} become {0, 0}, so setupClassify makes the category request.
        if (locationArray == null || locationArray.length != 2) {
            locationArray = new int[2];
        }
    }

	/**
	 * This method always returns true, so GiftcardActivity skips the default back action and back
	 * only plays the slide-out.
	 */
	public boolean onBackPressed(){
		hidePanel();
		return true;
	}
	
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.giftcard_classify_category:
                // The category and city buttons each send their request and show the
                // ProgressDialogManager dialog, and the panel stays open.
                classifyLoader.requestCategories();
                ProgressDialogManager.getInstance().show(getActivity());
                break;
            case R.id.giftcard_classify_city:
                classifyLoader.requestCityOnSell();
                ProgressDialogManager.getInstance().show(getActivity());
                break;
            // A tap on the backdrop or the title strip closes the panel, just like a menu item tap
            // in city mode.
            case R.id.v_lamp:
            case R.id.ll_title_sp:
                hidePanel();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Plays the slide-in each time onResume() runs.
        showPanel();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
