/*
 * Shows the logged-in gateway's scenes from a static list that EditSceneActivity edits in place,
 * and saves them on demand. initView loads the list through PubFunction and hands the same list
 * object to SceneItemAdapter, so edits made through mSceneList appear once the adapter is
 * notified. Save starts AsyncSaveSceneTask, whose worker thread runs doSave. doSave sends the
 * whole list through the client manager first and only then rewrites the local rows inside one
 * database transaction.
 */
package com.sc.smarthouse.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.SceneInfo;
import com.sc.smarthouse.utils.AlertUtils;
import com.sc.smarthouse.utils.PubFunction;

import java.util.List;

/**
 * 场景列表Activity. Lists the gateway's scenes. EditSceneActivity adds, edits and removes scenes in
 * the static list here, and only Save writes the list to the gateway, the server and the local
 * database. The list holds every scene of the gateway, voice commands included, because the
 * gateway's scene table is written whole.
 */
public class SceneListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static so EditSceneActivity can change them. Every onCreate replaces them.
     */
    public static List<SceneInfo> mSceneList;
    public static BaseAdapter mAdapter;

    private MaterialDialog mDialog;
    /**
     * Set by doSave on the worker thread and read in onPostExecute. AsyncTask runs onPostExecute
     * after doInBackground has returned, so the message is in place by then.
     */
    private String ErrorMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_list);
        findViewById(R.id.ivAdd).setOnClickListener(this);
        findViewById(R.id.ivSave).setOnClickListener(this);
        initView();
    }

    private void initView() {
        // A new list on every onCreate, so the editors must use mSceneList and not a reference
        // kept from an earlier screen.
        mSceneList = PubFunction.getSceneInfoList(MainApplication.mGWLoginInfo.getGatewayId());
        mAdapter = new SceneItemAdapter(this, mSceneList);
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The editor gets a copy; on save it finds the list entry by scene id.
                Intent intent = new Intent(SceneListActivity.this, EditSceneActivity.class);
                intent.putExtra("EditStatus", 2);
                intent.putExtra("Scene", mSceneList.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Removes the first scene with this id from the list.
     */
    public static void removeScene(byte sceneId) {
        // A scene that is not in the list leaves the list unchanged.
        for (SceneInfo scene : mSceneList) {
            if (scene.getSceneId() == sceneId) {
                mSceneList.remove(scene);
                // Leaving the loop at once is required: removing from the list and then letting
                // the for-each continue would throw ConcurrentModificationException.
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAdd:
                Intent intent = new Intent(this, EditSceneActivity.class);
                intent.putExtra("EditStatus", 1);
                startActivity(intent);
                break;
            case R.id.ivSave:
                // Each tap starts its own task, and each task sends the list as it stands at that
                // moment.
                new AsyncSaveSceneTask().execute();
                break;
        }
    }

    /**
     * Writes the scenes to the gateway and the server, then replaces the local rows. Returns 0 on
     * success, or 1 with ErrorMessage set.
     */
    private int doSave() {
        try {
            // If the client manager throws, nothing local has been touched yet, so the stored rows
            // still hold the last saved scenes.
            MainApplication.mClientManager.saveScene(MainApplication.mGateway, mSceneList);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorMessage = e.getMessage();
            return 1;
        }

        // Clearing, saving and the count update commit together. An exception skips
        // setTransactionSuccessful, so endTransaction in the finally block rolls all three back.
        MainApplication.mDaoSession.getDatabase().beginTransaction();
        try {
            String gatewayCode = MainApplication.mGWLoginInfo.getGatewayId();
            PubFunction.clearSceneData(gatewayCode);
            // The same list that was just sent is written, so the local rows match what the client
            // manager accepted.
            PubFunction.saveSceneData(gatewayCode, mSceneList);
            PubFunction.updateGatewayCount(gatewayCode);
            MainApplication.mDaoSession.getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorMessage = e.getMessage();
            return 1;
        } finally {
            MainApplication.mDaoSession.getDatabase().endTransaction();
        }
        return 0;
    }

    class AsyncSaveSceneTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = AlertUtils.getMaterialProgress(SceneListActivity.this, "正在保存,请稍候.....").show();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // Runs off the main thread because doSave does network and database work.
            return doSave() == 0;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            if (result) {
                AlertUtils.alertSuccessMsg(SceneListActivity.this, "保存成功");
            } else {
                AlertUtils.alertErrorMsg(SceneListActivity.this, "保存失败" + ErrorMessage);
            }
        }
    }

    /**
     * One row per scene with its picture and name.
     */
    static class SceneItemAdapter extends BaseAdapter {
        Context mContext;
        List<SceneInfo> mItems;

        SceneItemAdapter(Context context, List<SceneInfo> items) {
            mContext = context;
            mItems = items;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public SceneInfo getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated against the parent, without attaching, so the row gets the list's
                // layout params. The ListView adds the row itself.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_scene_setting, parent, false);
            }
            // The position indexes mItems directly. mItems is the same object as mSceneList, so it
            // reflects removals once notifyDataSetChanged is called.
            SceneInfo scene = mItems.get(position);
            ((ImageView) convertView.findViewById(R.id.ivSceneImage)).setImageResource(PubFunction.getSceneImgae(scene.getIconId()));
            ((TextView) convertView.findViewById(R.id.tvSceneName)).setText(scene.getSceneName());
            return convertView;
        }
    }
}
