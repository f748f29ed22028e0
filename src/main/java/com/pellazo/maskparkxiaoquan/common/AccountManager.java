/*
 * Keeps the logged-in account in private SharedPreferences as Gson JSON, with a separate login
 * flag, and caches the account in memory after the first read. updateAccount and setLogin write
 * the preference first and then tell every registered observer. Observers are held strongly until
 * they remove themselves.
 */
package com.pellazo.maskparkxiaoquan.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pellazo.maskparkxiaoquan.base.MyApplication;
import com.pellazo.maskparkxiaoquan.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in account, kept across starts, and who is told when it changes.
 */
public class AccountManager {
    private static final String PREFS = "account";
    private static final String KEY_USER = "user";
    private static final String KEY_LOGIN = "login";
    private static AccountManager instance;

    /**
     * Read when the manager is built, so getInstance must run after MyApplication.onCreate;
     * otherwise app is null and every preference call fails.
     */
    private final MyApplication app = MyApplication.getInstance();
    private final List<AccountObserver> observers = new ArrayList<>();
    private UserBean account;

    public interface AccountObserver {
        void onLoginAccount();

        void onUpdateAccount(UserBean user);

        void onLogoutAccount();
    }

    /**
     * One manager per application: the account lives in that application's preferences.
     */
    public static synchronized AccountManager getInstance() {
        // A new application object gets a new manager, which drops the cached account and the
        // observer list.
        if (instance == null || instance.app != MyApplication.getInstance()) {
            instance = new AccountManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public UserBean getAccount() {
        if (account == null) {
            // With nothing stored, Gson's fromJson of null gives null, so callers must handle a
            // null account. Once an account is loaded, later calls skip the preferences.
            account = new Gson().fromJson(prefs().getString(KEY_USER, null), UserBean.class);
        }
        return account;
    }

    public void updateAccount(UserBean user) {
        account = user;
        prefs().edit().putString(KEY_USER, new Gson().toJson(user)).apply();
        // Iterating a copy lets an observer add or remove observers inside its callback without a
        // ConcurrentModificationException.
        for (AccountObserver observer : new ArrayList<>(observers)) {
            observer.onUpdateAccount(user);
        }
    }

    public void setLogin(boolean login) {
        prefs().edit().putBoolean(KEY_LOGIN, login).apply();
        for (AccountObserver observer : new ArrayList<>(observers)) {
            if (login) {
                observer.onLoginAccount();
            } else {
                observer.onLogoutAccount();
            }
        }
    }

    public boolean isLogin() {
        return prefs().getBoolean(KEY_LOGIN, false);
    }

    public void addAccountObserver(AccountObserver observer) {
        observers.add(observer);
    }

    public void removeAccountObserver(AccountObserver observer) {
        observers.remove(observer);
    }
}
