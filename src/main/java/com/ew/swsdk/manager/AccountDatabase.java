/*
 * Keeps a newest-first list of AccountInfo in memory, mirrored in an encrypted one-line file under
 * the SDK base directory. The constructor reads and decrypts that file once; after that, every
 * lookup reads only the in-memory list. Saving or removing an account rebuilds the list,
 * serialises it to a JSON array, encrypts it with the init-data key and overwrites the file.
 * Without a key, nothing is decrypted or written. File access goes through one static lock shared
 * by all instances, and a decryption failure deletes the file.
 */
package com.ew.swsdk.manager;

import android.content.Context;

import com.ew.swsdk.bean.AccountInfo;
import com.ew.swsdk.bean.InitData;
import com.ew.swsdk.constant.DataManager;
import com.ew.swsdk.constant.Constants;
import com.ew.swsdk.util.CryptoUtil;
import com.ew.swsdk.util.LogUtils;
import com.ew.swsdk.util.StringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账号文件管理类
 */

public class AccountDatabase {

    private static final String TAG = LogUtils.makeLogTag("AccountDatabase");

    // 保存时最多保留30个旧账号
    private static final int MAX_ACCOUNTS = 30;

    // 多个线程都需要读写account的文件锁(查询和保存)
    private final static byte[] FILE_LOCK = new byte[0];

    private Context context;
    /**
     * Ordered newest first, so index 0 is the latest saved account. It becomes null after
     * clearAccounts until the next save recreates it.
     */
    private List<AccountInfo> accounts;
    private File accountFile;

    public AccountDatabase(Context context) {
        // The file name is appended directly to the base-directory string, so that string must
        // already end with a path separator.
        accountFile = new File(Constants.PathHelper.getBaseDir(context) + "swrcds.sys");
        // Keeps the application context, so this object does not hold a shorter-lived Context such
        // as an Activity.
        this.context = context.getApplicationContext();
        if (!accountFile.getParentFile().exists()) {
            accountFile.getParentFile().mkdirs();
        }
        // Loaded only here; later changes to the file by another instance are not picked up by
        // this one.
        accounts = loadAccounts();
    }

    /**
     * Linear scan returning the first entry whose openId matches; an empty openId or an empty list
     * gives null.
     */
    public AccountInfo getAccountByOpenId(String openId) {
        LogUtils.d(TAG, "getAccountInfo() called with: openId = [" + openId + "]");
        if (StringUtils.isEmpty(openId) || accounts == null || accounts.isEmpty()) {
            return null;
        }
        for (AccountInfo accountInfo : accounts) {
            if (accountInfo.getOpenId().equals(openId)) {
                return accountInfo;
            }
        }
        return null;
    }

    /**
     * A guest is an entry with userType 0; when none is stored, it falls back to the guest account
     * built by SdkUtils.
     */
    public AccountInfo getGuestAccount() {
        LogUtils.d(TAG, "getGuest() called");
        if (accounts == null || accounts.isEmpty()) {
            return SdkUtils.getGuestAccount(context);
        }

        for (AccountInfo accountInfo : accounts) {
            if (accountInfo.getUserType() == 0) {
                return accountInfo;
            }
        }

        return SdkUtils.getGuestAccount(context);
    }

    public AccountInfo getLatestAccount() {
        if (accounts == null || accounts.isEmpty()) {
            return null;
        }
        // Front of the list, because saveAccount always inserts at index 0.
        return accounts.get(0);
    }

    public List<AccountInfo> getAllAccounts() {
        // New list, but the AccountInfo objects inside are the same instances held here.
        return new ArrayList<>(accounts);
    }

    /**
     * Never returns null: a missing or unreadable file, an empty line, a missing key or a failed
     * decryption all give an empty list.
     */
    private List<AccountInfo> loadAccounts() {
        List<AccountInfo> list = null;
        if (accountFile.exists()
                && accountFile.isFile()
                && accountFile.canRead()) {
            list = decryptAccounts(readFirstLine(accountFile));
        }

        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void saveAccount(AccountInfo info) {
        if (info == null) {
            return;
        }
        if (accounts == null) {
            accounts = new ArrayList<>();
        }

            List<AccountInfo> newAccounts = new ArrayList<>();
            String cacheOpenId = info.getOpenId();
            // An account without an openId is neither stored nor written.
            if (StringUtils.isEmpty(cacheOpenId)) {
                return;
            }

            // Copies at most the first MAX_ACCOUNTS old entries and drops any with the same
            // openId. Example: with 30 stored and a new openId, 30 are kept plus the new one,
            // giving 31; if the openId is already among them, the result is 29 + 1 = 30.
            for (int i = 0; i < accounts.size() && i < MAX_ACCOUNTS; i++) {
                AccountInfo accountInfo = accounts.get(i);
                String savedOpenId = accountInfo.getOpenId();
                if (!cacheOpenId.equals(savedOpenId)) {
                    newAccounts.add(accountInfo);
                }
            }
            // Putting the saved account at the front is what makes it the latest account and moves
            // a re-saved account to the top.
            newAccounts.add(0, info);

            accounts = newAccounts;
            // If encryption returns null (no key), writeFile rejects the blank text and leaves the
            // file as it was, so the memory list and the file no longer match.
            persistAccounts(accounts);
    }

    /**
     * Keeps every entry whose openId differs and rewrites the file; removing the last account
     * writes an encrypted empty array rather than deleting the file.
     */
    public void removeAccount(String openId) {
        if (StringUtils.isEmpty(openId)) {
            return;
        }

        List<AccountInfo> newAccounts = new ArrayList<>();
        for (int i = 0; i < accounts.size(); i++) {
            AccountInfo info = accounts.get(i);
            if (!info.getOpenId().equals(openId)) {
                newAccounts.add(info);
            }
        }

        accounts = newAccounts;
        persistAccounts(accounts);
    }

    private void persistAccounts(List<AccountInfo> accounts) {
        writeFile(encryptAccounts(accounts), accountFile);
    }

    /**
     * Read from DataManager on every call, so the key tracks whatever init data is current.
     */
    private String getKey() {
        InitData data = DataManager.getInstance().getInitData(context);

        if (data == null) {
            return null;
        }
        return data.getContent();
    }

    /**
     * Entries whose toJson returns null are skipped; null is returned when there is no key or
     * serialising or encrypting throws.
     */
    private String encryptAccounts(List<AccountInfo> accounts) {
        if (accounts == null)
            return null;
        if (StringUtils.isEmpty(getKey()))
            return null;

        try {
            JSONArray jsonArray = new JSONArray();
            for (AccountInfo account : accounts) {
                JSONObject jsonObject = account.toJson();
                if (jsonObject == null) {
                    continue;
                }
                jsonArray.put(jsonObject);
            }
            String plain = jsonArray.toString();
            return CryptoUtil.encrypt(plain, getKey());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for empty text or a missing key. Any exception from decrypting or parsing, such
     * as a wrong key or corrupt text, deletes the file and nulls the list.
     */
    private List<AccountInfo> decryptAccounts(String text) {
        if (StringUtils.isEmpty(text))
            return null;

        if (StringUtils.isEmpty(getKey()))
            return null;

        try {
            List<AccountInfo> list = new ArrayList<>();
            String plain = CryptoUtil.decrypt(text, getKey());
            LogUtils.d(TAG, "decryptAll");
            JSONArray jsonArray = new JSONArray(plain);
            if (jsonArray.length() == 0) {
                return list;
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                AccountInfo accountInfo = AccountInfo.fromJson(jsonObject);
                if (accountInfo != null) {
                    list.add(accountInfo);
                }
            }

            return list;
        } catch (Exception e) {
            LogUtils.w(TAG, "decryptAll error: ", e);
            // When this runs from the constructor, the field is assigned afterwards, and
            // loadAccounts replaces the null result with an empty list.
            clearAccounts();
            return null;
        }
    }

    /**
     * Only the first line is read, matching writeFile, which writes the whole encrypted text as
     * one line followed by a newline.
     */
    private String readFirstLine(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        // The static lock serialises reads against writes from any instance or thread.
        synchronized (FILE_LOCK) {
            try {
                FileInputStream fis = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader br = new BufferedReader(isr);
                String line = br.readLine();
                br.close();
                fis.close();
                isr.close();
                return line;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    /**
     * Overwrites rather than appends. Blank or null text is refused, so a failed encryption never
     * empties the file.
     */
    private boolean writeFile(String text, File file) {
        if (StringUtils.isBlank(text) || file == null) {
            return false;
        }

        synchronized (FILE_LOCK) {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            try {
                FileWriter fr = new FileWriter(file, false);
                BufferedWriter bw = new BufferedWriter(fr);
                bw.write(text);
                bw.newLine();
                bw.close();
                fr.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Copies bytes in 1 KB chunks under the shared lock; errors are printed and swallowed, leaving
     * a partial copy possible.
     */
    private void copyFile(File from, File to) {
        if (from == null || !from.exists()) {
            return;
        }

        if (to == null) {
            return;
        }

        if (!to.getParentFile().exists()) {
            to.getParentFile().mkdirs();
        }

        synchronized (FILE_LOCK) {
            try {
                FileInputStream fis = new FileInputStream(from);
                FileOutputStream fos = new FileOutputStream(to);

                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = fis.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }

                fis.close();
                fos.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes both the file and the memory list; saveAccount recreates the list on its next call.
     */
    private void clearAccounts() {
        if (accountFile != null && accountFile.exists()) {
            accountFile.delete();
        }
        accounts = null;
    }
}
