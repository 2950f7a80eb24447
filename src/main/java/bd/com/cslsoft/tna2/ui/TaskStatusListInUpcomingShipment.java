/*
 * Offers the same four-tab task screen as the order view, but nothing in this class calls an API
 * or adds tasks to taskList. Each tab handler recolors the buttons, empties taskList and calls
 * setValue. setValue binds an adapter only when the list has entries; otherwise it removes the
 * list view's adapter. onResume selects the All tab every time the screen appears, and a row tap
 * opens the task detail screen.
 */
package bd.com.cslsoft.tna2.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.adapter.TaskListAdapterCommon;
import bd.com.cslsoft.tna2.model.Task;
import bd.com.cslsoft.tna2.utility.SharedPrefsHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on the four tabs and the back area, and receives the adapter's row clicks.
 */
public class TaskStatusListInUpcomingShipment extends AppCompatActivity implements View.OnClickListener, TaskListAdapterCommon.OnItemClickResponce {


    private SharedPrefsHandler sharedPrefsHandler;

    /**
     * The list is created once in setGlobalVariable, so, unlike the order screen, it is never null
     * when the tab methods clear it.
     */
    private List<Task> taskList;

    private Button btnAll,btnCompleted,btnInComplete,btnUnseen;
    private LinearLayout llBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_status_list_in_upcoming_shipment);

        setGlobalVariable();
        setOnClickLitsener();
        getExtraValue();
        // Unseen tab visibility follows the same saved preference as on the order screen.
        if (sharedPrefsHandler.isUsedUnseen()) {
            btnUnseen.setVisibility(View.VISIBLE);

        }
        else{
            btnUnseen.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resets to the All tab on every resume, including the first one after onCreate.
        getAllData();
    }

    private void getExtraValue() {

    }

    /**
     * This must run after setContentView, since the buttons and back area come from the inflated
     * layout.
     */
    private void setGlobalVariable() {
        sharedPrefsHandler=new SharedPrefsHandler(this);
        taskList=new ArrayList<>();


        btnAll=(Button)findViewById(R.id.btn_all);
        btnCompleted=(Button)findViewById(R.id.btn_completed);
        btnInComplete=(Button)findViewById(R.id.btn_incomplet);
        btnUnseen=(Button)findViewById(R.id.btn_unseen);
        llBack=(LinearLayout)findViewById(R.id.ll_back);
    }

    private void setOnClickLitsener() {
        btnAll.setOnClickListener(this);
        btnCompleted.setOnClickListener(this);
        btnInComplete.setOnClickListener(this);
        btnUnseen.setOnClickListener(this);
        llBack.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_all:
                getAllData();
                break;
            case R.id.btn_completed:
                getCompletedData();
                break;
            case R.id.btn_incomplet:
                getIncompleteData();
                break;
            case R.id.btn_unseen:
                getUnseenData();
                break;
            // The back area acts like the system back key.
            case R.id.ll_back:
                onBackPressed();
                break;

        }

    }

    private void getAllData() {
        btnAll.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
        btnCompleted.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnInComplete.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnUnseen.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        // Each tab method empties the list before calling setValue, so the list has no entries
        // when it is bound.
        taskList.clear();
        setValue();

    }

    private void getCompletedData() {
        btnAll.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnCompleted.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
        btnInComplete.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnUnseen.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        taskList.clear();
        setValue();

    }

    private void getIncompleteData() {


        btnAll.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnCompleted.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnInComplete.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
        btnUnseen.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        taskList.clear();
        setValue();
    }

    private void getUnseenData() {

        btnAll.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnCompleted.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnInComplete.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnUnseen.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
        taskList.clear();
        setValue();
    }

    /**
     * Relies on taskList having been created in setGlobalVariable. An empty list clears the view's
     * adapter instead of binding an empty one.
     */
    private void setValue(){
        if(!taskList.isEmpty()){
            ListView listview = (ListView)findViewById(R.id.listView1);
            TaskListAdapterCommon taskListAdapterCommon=new TaskListAdapterCommon(this,taskList);
            taskListAdapterCommon.setOnItemClickResponce(this);
            listview.setAdapter(taskListAdapterCommon);

        }
        else{
            ListView listview = (ListView)findViewById(R.id.listView1);
            listview.setAdapter(null);
        }


    }



    @Override
    public void onClickResponce(int position) {

        // The position is only logged, under a fixed tag. The detail screen is started without any
        // task extras.
        Log.d("DepartmentActivity", "position : "+position);


        startActivity(new Intent(this, TaskDetailActivity.class));
    }
}
