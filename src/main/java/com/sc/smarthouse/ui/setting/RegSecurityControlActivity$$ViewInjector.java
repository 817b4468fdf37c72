/*
 * Binds the views of RegSecurityControlActivity's layout to the activity's fields, and sends
 * clicks from the save button and from each list's add, delete and modify buttons to the
 * activity's one onClick method. inject looks up each id in source through the Finder and casts
 * the view to the field's type. For each clickable view it also attaches a
 * DebouncingOnClickListener. reset nulls each field that inject assigned. The activity calls
 * ButterKnife.inject(this) in onCreate, and this must happen before it touches any of these
 * fields.
 */
package com.sc.smarthouse.ui.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.smarthouse.R;
import com.sc.smarthouse.widget.ListViewForScrollView;

/**
 * Generic over the activity type so that subclasses of RegSecurityControlActivity can reuse the
 * same bindings. ButterKnife finds this class by the $$ViewInjector suffix added to the target's
 * class name.
 */
public class RegSecurityControlActivity$$ViewInjector<T extends RegSecurityControlActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener must be attached before the next
        // findRequiredView reassigns it.
        View view;
        // findRequiredView fails if the id is not in the inflated layout. The quoted description
        // is used only in that error message and in the cast error; it does not change the
        // binding.
        view = finder.findRequiredView(source, R.id.tvRemove, "field 'tvRemove'");
        target.tvRemove = finder.castView(view, R.id.tvRemove, "field 'tvRemove'");
        // The description names both the field and onClick because this view is assigned to tvSave
        // and also gets the click listener below.
        view = finder.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onClick'");
        target.tvSave = finder.castView(view, R.id.tvSave, "field 'tvSave'");
        // DebouncingOnClickListener ignores a click that comes before the previous click has been
        // released, so a quick double tap on save reaches target.onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // target is final so the anonymous listener can capture it. The clicked view is
                // passed on, and onClick switches on its id.
                target.onClick(view);
            }
        });
        // The four checkboxes are bound without listeners.
        view = finder.findRequiredView(source, R.id.checkbox_one, "field 'checkboxOne'");
        target.checkboxOne = finder.castView(view, R.id.checkbox_one, "field 'checkboxOne'");
        view = finder.findRequiredView(source, R.id.checkbox_two, "field 'checkboxTwo'");
        target.checkboxTwo = finder.castView(view, R.id.checkbox_two, "field 'checkboxTwo'");
        view = finder.findRequiredView(source, R.id.checkBox_three, "field 'checkBoxThree'");
        target.checkBoxThree = finder.castView(view, R.id.checkBox_three, "field 'checkBoxThree'");
        view = finder.findRequiredView(source, R.id.checkbox_four, "field 'checkboxFour'");
        target.checkboxFour = finder.castView(view, R.id.checkbox_four, "field 'checkboxFour'");
        // doSave reads this switch, and initTab sets it, only for device type 4.
        view = finder.findRequiredView(source, R.id.security_swIsEnabled, "field 'securitySwIsEnabled'");
        target.securitySwIsEnabled = finder.castView(view, R.id.security_swIsEnabled, "field 'securitySwIsEnabled'");
        // The wired list's add, delete and modify buttons all go to the same onClick, which tells
        // them apart by id.
        view = finder.findRequiredView(source, R.id.ivCheckUserIdAdd, "field 'ivCheckUserIdAdd' and method 'onClick'");
        target.ivCheckUserIdAdd = finder.castView(view, R.id.ivCheckUserIdAdd, "field 'ivCheckUserIdAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.ivCheckUserIdDel, "field 'ivCheckUserIdDel' and method 'onClick'");
        target.ivCheckUserIdDel = finder.castView(view, R.id.ivCheckUserIdDel, "field 'ivCheckUserIdDel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.ivCheckUserIdModify, "field 'ivCheckUserIdModify' and method 'onClick'");
        target.ivCheckUserIdModify = finder.castView(view, R.id.ivCheckUserIdModify, "field 'ivCheckUserIdModify'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // textView and lvNodeInfo are the wired node list's label and list. initTab attaches the
        // wired adapter and row-tap listener to lvNodeInfo.
        view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
        target.textView = finder.castView(view, R.id.textView, "field 'textView'");
        view = finder.findRequiredView(source, R.id.lvNodeInfo, "field 'lvNodeInfo'");
        target.lvNodeInfo = finder.castView(view, R.id.lvNodeInfo, "field 'lvNodeInfo'");
        // The wireless list's three buttons follow the same pattern, each routed to onClick by its
        // wireless_ id.
        view = finder.findRequiredView(source, R.id.wireless_ivCheckUserIdAdd, "field 'wirelessIvCheckUserIdAdd' and method 'onClick'");
        target.wirelessIvCheckUserIdAdd = finder.castView(view, R.id.wireless_ivCheckUserIdAdd, "field 'wirelessIvCheckUserIdAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.wireless_iivCheckUserIdDel, "field 'wirelessIivCheckUserIdDel' and method 'onClick'");
        target.wirelessIivCheckUserIdDel = finder.castView(view, R.id.wireless_iivCheckUserIdDel, "field 'wirelessIivCheckUserIdDel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.wireless_iivCheckUserIdModify, "field 'wirelessIivCheckUserIdModify' and method 'onClick'");
        target.wirelessIivCheckUserIdModify = finder.castView(view, R.id.wireless_iivCheckUserIdModify, "field 'wirelessIivCheckUserIdModify'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // These are the wireless list's label and list. initTab gives wirelessLvNodeInfo its own
        // adapter and row-tap listener.
        view = finder.findRequiredView(source, R.id.wireless_itextView, "field 'wirelessItextView'");
        target.wirelessItextView = finder.castView(view, R.id.wireless_itextView, "field 'wirelessItextView'");
        view = finder.findRequiredView(source, R.id.wireless_lvNodeInfo, "field 'wirelessLvNodeInfo'");
        target.wirelessLvNodeInfo = finder.castView(view, R.id.wireless_lvNodeInfo, "field 'wirelessLvNodeInfo'");
        // initTab switches the visibility of these three containers according to the device type.
        view = finder.findRequiredView(source, R.id.llayout, "field 'llayout'");
        target.llayout = finder.castView(view, R.id.llayout, "field 'llayout'");
        view = finder.findRequiredView(source, R.id.llayout_Security_Disarmed, "field 'llayoutSecurityDisarmed'");
        target.llayoutSecurityDisarmed = finder.castView(view, R.id.llayout_Security_Disarmed, "field 'llayoutSecurityDisarmed'");
        view = finder.findRequiredView(source, R.id.llayout_Security_Arming, "field 'llayoutSecurityArming'");
        target.llayoutSecurityArming = finder.castView(view, R.id.llayout_Security_Arming, "field 'llayoutSecurityArming'");
        // These are the name fields for the two panels. initTab fills them and then disables them,
        // so they can only be read.
        view = finder.findRequiredView(source, R.id.et_SecurityName_Disarmed, "field 'etSecurityNameDisarmed'");
        target.etSecurityNameDisarmed = finder.castView(view, R.id.et_SecurityName_Disarmed, "field 'etSecurityNameDisarmed'");
        view = finder.findRequiredView(source, R.id.et_SecurityName_Arming, "field 'etSecurityNameArming'");
        target.etSecurityNameArming = finder.castView(view, R.id.et_SecurityName_Arming, "field 'etSecurityNameArming'");
    }

    /**
     * Nulls the same fields that inject set. Listeners remain on the views themselves. Only the
     * field references are dropped.
     */
    @Override
    public void reset(T target) {
        target.tvRemove = null;
        target.tvSave = null;
        target.checkboxOne = null;
        target.checkboxTwo = null;
        target.checkBoxThree = null;
        target.checkboxFour = null;
        target.securitySwIsEnabled = null;
        target.ivCheckUserIdAdd = null;
        target.ivCheckUserIdDel = null;
        target.ivCheckUserIdModify = null;
        target.textView = null;
        target.lvNodeInfo = null;
        target.wirelessIvCheckUserIdAdd = null;
        target.wirelessIivCheckUserIdDel = null;
        target.wirelessIivCheckUserIdModify = null;
        target.wirelessItextView = null;
        target.wirelessLvNodeInfo = null;
        target.llayout = null;
        target.llayoutSecurityDisarmed = null;
        target.llayoutSecurityArming = null;
        target.etSecurityNameDisarmed = null;
        target.etSecurityNameArming = null;
    }
}
