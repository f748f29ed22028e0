/*
 * Hosts five child pages in one container, showing one at a time and creating each only when it is
 * first asked for. showFragment maps page numbers 1 to 5 onto slots 0 to 4 of pages, hides the
 * current page, and then either shows the cached page or adds it to fl_page. onViewCreated opens
 * page 1 only if no page has been shown yet.
 */
package com.pellazo.maskparkxiaoquan.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.fragment.ConvertCashFragment;
import com.pellazo.maskparkxiaoquan.fragment.InputAliAccountFragment;
import com.pellazo.maskparkxiaoquan.fragment.InviteFriendFragment;
import com.pellazo.maskparkxiaoquan.fragment.InviteListFragment;

/**
 * The third tab when users/check answers st other than "1": the earnings pages, one at a time.
 * Pages: 1 card, 2 invite code, 3 cash-out, 4 invite records, 5 Alipay details.
 */
public class MainThirdFragment2 extends Fragment {
    /**
     * Cache indexed by page minus one; a page outside 1 to 5 makes the index throw
     * ArrayIndexOutOfBoundsException.
     */
    private final Fragment[] pages = new Fragment[5];
    private Fragment current;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_third2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (current == null) {
            showFragment(1);
        }
    }

    public void showFragment(int page) {
        // E.g. showFragment(3) fills pages[2] with a ConvertCashFragment the first time and reuses
        // it afterwards.
        if (pages[page - 1] == null) {
            pages[page - 1] = newPage(page);
        }
        Fragment next = pages[page - 1];
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        // Showing an already added page, instead of adding it again, avoids a second copy in
        // fl_page; hidden pages keep their state.
        if (next.isAdded()) {
            transaction.show(next);
        } else {
            transaction.add(R.id.fl_page, next);
        }
        current = next;
        // commitAllowingStateLoss lets the switch go through even after state has been saved, at
        // the cost of that change being lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private static Fragment newPage(int page) {
        switch (page) {
            case 2:
                return new InviteFriendFragment();
            case 3:
                return new ConvertCashFragment();
            case 4:
                return new InviteListFragment();
            case 5:
                return new InputAliAccountFragment();
            // Page 1, and any number outside 2 to 5, gets a NewCardFragment.
            default:
                return new NewCardFragment();
        }
    }
}
