/*
 * Lets the user send friend requests to people from the phone's contact list. initViews reads
 * every phone entry into temp_data with an index letter, sends that list to the server as JSON,
 * and fills contact_data from the reply: not-yet-added contacts first, then already-added ones
 * marked as added. The main list and the sidebar both work over contact_data. A full-screen popup
 * filters it by nickname into search_data, and a tap in either list sends a friend request for
 * that contact's id.
 */
package com.pribero.weiqunbao.ui.News.group;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.hyphenate.easeui.adapter.SlideListener;
import com.hyphenate.easeui.widget.EaseSidebar;
import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.PribeRoApplication;
import com.pribero.weiqunbao.adapter.ContactsAdapter;
import com.pribero.weiqunbao.adapter.OnCustomListener;
import com.pribero.weiqunbao.model.ContactResultModel;
import com.pribero.weiqunbao.model.ContactsModel;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultResponse;
import com.pribero.weiqunbao.ui.BaseActivity;
import com.pribero.weiqunbao.utils.CharacterParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ContactFriendActivity extends BaseActivity implements View.OnClickListener {

    private CharacterParser characterParser;
    @Bind(R.id.sidebar)
    EaseSidebar sidebar;
    private ContactsAdapter contactsAdapter;
    private ContactsAdapter searchAdapter;
    @Bind(R.id.rv_contacts)
    RecyclerView rv_contacts;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.tv_left)
    TextView tv_left;
    @Bind(R.id.tv_title)
    TextView tv_title;
    private RecyclerView rv_search;
    private EditText et_enter_search;
    private PopupWindow pop_search;

    /**
     * Filtered subset of contact_data shown in the popup; cleared each time the popup opens and on
     * every search.
     */
    private ArrayList<ContactsModel> search_data = new ArrayList<>();
    /**
     * Contacts returned by the server, backing the main list and the sidebar jump.
     */
    private ArrayList<ContactsModel> contact_data = new ArrayList<>();
    /**
     * Raw phone entries built by getContacts and sent to the server; never shown directly.
     */
    private ArrayList<ContactsModel> temp_data = new ArrayList<>();


    public ContactFriendActivity() {
        super(R.layout.act_contanct_friend);
    }

    @Override
    public void initViews() {
        tv_left.setText("取消");
        tv_title.setText("从通讯录添加");
        characterParser = new CharacterParser();
        // The listener indexes contact_data, so pos must be a position in the adapter built on
        // that same list.
        contactsAdapter = new ContactsAdapter(this, contact_data, new OnCustomListener() {
            @Override
            public void onCustomerListener(View v, int pos) {
                ContactsModel m = contact_data.get(pos);
                addFriend(m.getId());
            }
        }, 1);
        rv_contacts.setLayoutManager(new LinearLayoutManager(this));
        rv_contacts.setAdapter(contactsAdapter);
        // getContacts must run before getLocalContactsList, since the latter serializes temp_data;
        // reversed, the server would receive an empty array.
        initEvent();
        getContacts();
        getLocalContactsList();
    }

    private void initEvent() {
        tv_left.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        sidebar.setOnListener(new SlideListener() {
            @Override
            public void onListener(String letter) {
                // Scans for the first contact whose index letter equals the tapped one and scrolls
                // it to the top with zero offset; if none matches, the list stays where it is.
                for (int i = 0; i < contact_data.size(); i++) {
                    if (contact_data.get(i).getFirstname().equals(letter)) {
                        ((LinearLayoutManager) rv_contacts.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.ll_search:
                showPop();
                break;
            case R.id.tv_enter_cancel:
                pop_search.dismiss();
                break;
        }
    }

    /**
     * 获取手机联系人
     */
    private void getContacts() {
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        // Each phone row becomes one model, so a person stored with two numbers appears twice.
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            // Default index letter when the spelling is empty, which also files those entries
            // under #.
            String firstname = "#";
            if (!TextUtils.isEmpty(characterParser.getSpellingWithPolyphone(name))) {
                firstname = getSortKey(characterParser.getSpellingWithPolyphone(name));
            }
            ContactsModel model = new ContactsModel();
            model.setAdd(false);
            model.setNickname(name);
            model.setFirstname(firstname);
            // Dashes are stripped from the number, so "555-0100" is stored as "5550100"; other
            // characters such as spaces remain.
            model.setMobile(phoneNumber.replaceAll("-", ""));
            temp_data.add(model);
        }
        cursor.close();

        //对所有的数据进行排序
        Collections.sort(temp_data, new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                ContactsModel data1 = (ContactsModel) o;
                ContactsModel data2 = (ContactsModel) t1;
                if (data1.getFirstname().equals(data2.getFirstname())) {
                    return 0;
                }
                // Any positive value means data1 sorts after data2, so a # entry follows a
                // lettered one. For "#" against "B" this returns 100, and for "B" against "#" it
                // returns -1.
                if (data1.getFirstname().equals("#")) {//#排在最后面
                    return 100;
                } else if (data2.getFirstname().equals("#")) {
                    return -1;
                }
                return data1.getFirstname().compareTo(data2.getFirstname());
            }
        });
    }

    /**
     * Takes the first character of the spelling, upper-cases it and keeps it only if it is A to Z:
     * "li" gives "L", while "8x" gives "#". name must be non-empty, which the caller checks.
     */
    private String getSortKey(String name) {
        String letter = name.substring(0, 1).toUpperCase();

        if (!letter.matches("[A-Z]")) {
            letter = "#";
        }
        return letter;
    }

    /**
     * Builds the popup, its search field and its result list once, on first use, and reuses them
     * afterwards. Each call clears the previous results and query, shows the popup and then
     * toggles the soft keyboard.
     */
    private void showPop() {
        search_data.clear();
        if (pop_search == null) {
            View v_search = LayoutInflater.from(this).inflate(R.layout.dia_add_friend_search, null);
            rv_search = (RecyclerView) v_search.findViewById(R.id.rv_search);
            et_enter_search = (EditText) v_search.findViewById(R.id.et_enter_search);
            TextView tv_enter_cancel = (TextView) v_search.findViewById(R.id.tv_enter_cancel);
            tv_enter_cancel.setOnClickListener(this);
            et_enter_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            et_enter_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Runs the search on the keyboard's search action or an Enter key. An empty
                    // query matches every contact, because contains with an empty argument is
                    // always true.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                            (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        search_data.clear();
                        String name = et_enter_search.getText().toString().trim();
                        for (int j = 0; j < contact_data.size(); j++) {
                            // A case-sensitive substring test on the nickname, so "an" finds "Dan"
                            // but not "DAN".
                            if (contact_data.get(j).getNickname().contains(name)) {
                                search_data.add(contact_data.get(j));
                            }
                        }
                        searchAdapter.notifyDataSetChanged();
                        return true;
                    }
                    return false;
                }
            });
            searchAdapter = new ContactsAdapter(this, search_data, new OnCustomListener() {
                @Override
                public void onCustomerListener(View v, int pos) {
                    switch (v.getId()) {
                        case R.id.tv_add:
                            ContactsModel model = search_data.get(pos);
                            addFriend(model.getId());
                            break;
                    }
                }
            }, 2);
            rv_search.setLayoutManager(new LinearLayoutManager(this));
            rv_search.setAdapter(searchAdapter);

            // Sized to the full device width and height, so it covers the screen when shown at
            // offset 0,0.
            pop_search = new PopupWindow(v_search, PribeRoApplication.getInstance().getDeviceWidth(), PribeRoApplication.getInstance().getDeviceHeight());
            pop_search.setOutsideTouchable(true);
            pop_search.setFocusable(true);
            pop_search.setBackgroundDrawable(new BitmapDrawable());
            pop_search.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        et_enter_search.setText("");
        pop_search.showAtLocation(ll_search, Gravity.NO_GRAVITY, 0, 0);
        // Posted rather than called inline so the toggle runs after the popup has been shown.
        ll_search.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * 获取通讯录联系人
     */
    private void getLocalContactsList() {
        // Each temp_data entry becomes an object with nickname, mobile and firstname keys, and the
        // whole array is sent to the server as one string parameter.
        JSONArray array = new JSONArray();
        for (int i = 0; i < temp_data.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("nickname", temp_data.get(i).getNickname());
                jsonObject.put("mobile", temp_data.get(i).getMobile());
                jsonObject.put("firstname", temp_data.get(i).getFirstname());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(jsonObject);
        }

        Call<ResultResponse<ContactResultModel>> getLocalContactsList = ApiImpl.getContactsApi("getLocalContactsList.action").getLocalContactsList(array.toString());
        getLocalContactsList.enqueue(new ResultCallback<ResultResponse<ContactResultModel>>() {
            @Override
            public void onSuc(Response<ResultResponse<ContactResultModel>> response) {
                // The reply replaces contact_data entirely. notaddlist entries come first with the
                // flag as the server sent it, then every addedlist entry is marked added and
                // appended, so added contacts sit at the end.
                ContactResultModel contact = response.body().getResult();
                contact_data.clear();
                contact_data.addAll(contact.getNotaddlist());
                for (int i = 0; i < contact.getAddedlist().size(); i++) {
                    ContactsModel model = contact.getAddedlist().get(i);
                    model.setAdd(true);
                    contact_data.add(model);
                }
                contactsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    //添加好友
    private void addFriend(String userId) {
        // Only reports the outcome with a toast; the list is not refreshed, so the tapped contact
        // still shows as not added.
        Call<ResultResponse> addFriend = ApiImpl.getContactsApi("doAddFriend.action").doAddFriend(userId);
        addFriend.enqueue(new ResultCallback<ResultResponse>() {
            @Override
            public void onSuc(Response<ResultResponse> response) {
                JUtils.Toast("好友申请已发送");
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

}
