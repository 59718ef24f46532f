/*
 * Shows the "发现" screen: a centred title bar over a list of three rows, each built from one key
 * that picks its title, description and image from three maps. onCreate binds the views with
 * ButterKnife, registers the activity on the shared activity stack, sets up the bar and then fills
 * the list. Pressing back twice within three seconds finishes every registered activity.
 */
package com.briderel.activity.qmyqpass.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.inject.Inject;
import com.information.football.R;
import com.briderel.activity.qmyqpass.model.QmyqPassFindBean;
import com.briderel.application.QmcActivityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import df.FindListAdapter;
import toast.ToastUtils;
import roboguice.activity.RoboActivity;

public class QmyqPassFindActivity extends RoboActivity {

    @BindView(R.id.backFinishBtn)
    Button backFinishBtn;
    @BindView(R.id.topSelectBtn)
    TextView topSelectBtn;
    @BindView(R.id.topImageViewUp)
    ImageView topImageViewUp;
    @BindView(R.id.topTitleText)
    TextView topTitleText;
    @BindView(R.id.topCenterLayout)
    RelativeLayout topCenterLayout;
    @BindView(R.id.topCenterTitle)
    TextView topCenterTitle;
    @BindView(R.id.imageTopTexture)
    ImageView imageTopTexture;
    @BindView(R.id.myList)
    ListView myList;

    @Inject
    private QmcActivityManager qmcActivityManager;//activity栈

    /**
     * Time of the last back press that showed the exit toast; it is zero until the first press.
     */
    private long lastBackPressTime;

    private List<QmyqPassFindBean> findBeans=new ArrayList<>();
    private FindListAdapter findAdapter;
    /**
     * The order of these keys sets the order of the list rows, and each key must exist in all
     * three maps.
     */
    private String[] titleKeys={"qsss","sszx","nbasq"};

    private HashMap<String,String> titleMap=new HashMap<String,String>(){
        {
            put("qsss","趣说赛事");
            put("sszx","赛事中心");
            put("nbasq","NBA说球");
        }
    };
    private HashMap<String,String> descriptionMap=new HashMap<String,String>(){
        {
            put("qsss","足球视频秘籍");
            put("sszx","信息一网打尽");
            put("nbasq","篮球深入剖析");
        }
    };
    private HashMap<String,Integer> imageMap=new HashMap<String,Integer>(){
        {
            put("qsss",R.drawable.qmyq_pass_image_qsss);
            put("sszx",R.drawable.qmyq_pass_image_sszx);
            put("nbasq",R.drawable.qmyq_pass_image_nbasq);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qmyq_pass_activity_find);
        // Binding must come before setupTopBar and loadFindList, which use the bound fields.
        ButterKnife.bind(this);
        // Any exception during registration or setup is only printed, and the screen stays open
        // with whatever steps had finished.
        try{
            qmcActivityManager.addActivity(this);

            //顶部标题
            setupTopBar();

            loadFindList();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 顶部标题
     */
    private void setupTopBar() {
        // Hides the side buttons and the plain title, leaving only the centre title visible.
        backFinishBtn.setVisibility(View.GONE);
        topSelectBtn.setVisibility(View.GONE);
        topImageViewUp.setVisibility(View.GONE);
        topTitleText.setVisibility(View.GONE);
        imageTopTexture.setVisibility(View.GONE);
        topCenterLayout.setVisibility(View.VISIBLE);
        topCenterTitle.setVisibility(View.VISIBLE);
        topCenterTitle.setText("发现");
    }

    /**
     * 加载发现列表
     */
    private void loadFindList() {
        try{
            findBeans.clear();
            // The loop bound is the map size while rows are looked up through titleKeys, so the
            // array and the maps must have the same length.
            for (int i=0;i<titleMap.size();i++) {
                QmyqPassFindBean findBean=new QmyqPassFindBean();
                findBean.setTitleStr(titleMap.get(titleKeys[i]));
                findBean.setDescribeStr(descriptionMap.get(titleKeys[i]));
                findBean.setImageInt(imageMap.get(titleKeys[i]));

                findBeans.add(findBean);
            }

            // A new adapter is created on each load and given the rebuilt list.
            findAdapter=new FindListAdapter(QmyqPassFindActivity.this);
            findAdapter.setList(findBeans);
            myList.setAdapter(findAdapter);
            findAdapter.notifyDataSetChanged();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try{
            // Example: a press at 10,000 ms after one at 8,000 ms passes the check, since 8,000 +
            // 3,000 > 10,000, and every activity finishes; a press at 12,000 ms instead shows the
            // toast and starts a new window.
            if (lastBackPressTime + 3000L > System.currentTimeMillis()) {
                qmcActivityManager.finishAll();
                super.onBackPressed();
            } else {
                ToastUtils.show(this, R.string.exit_app);
                lastBackPressTime = System.currentTimeMillis();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
