/*
 * Shows one medical record above a list of its progress entries. The activity hosts
 * MedicalProcessListFragment and hands it the intent extras as arguments. The fragment reads the
 * MedicalRecord from those arguments and lists the MedicalProcess rows that belong to it, using a
 * DBFlow query. getPage asks MedicalRecordService for the record's details. Two header views sit
 * above the rows: a record summary that opens MedicalRecordCreateActivity, and an add button that
 * opens MedicalProcessEditActivity. Each row can be deleted through the service, and each row
 * shows up to three attachment thumbnails.
 */
package com.quatenex.patient.medicalrecord.medicalprogress;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.daimajia.swipe.SwipeLayout;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.linearlistview.LinearListView;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.quatenex.patient.R;
import com.quatenex.patient.medicalrecord.MedicalRecordCreateActivity;
import com.quatenex.patient.medicalrecord.MedicalRecordService;
import com.quatenex.patient.model.MedicalProcess;
import com.quatenex.patient.model.MedicalRecord;
import com.quatenex.patient.widget.ResourcePreviewView;

import java.util.Arrays;
import java.util.List;

import me.dalnevan.frameworks.app.PullToRefreshListFragment;
import me.dalnevan.frameworks.app.PullToRefreshPageListFragment;
import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.network.ProgressDialogResponseSubscriber;
import me.dalnevan.frameworks.widget.DBFlowQuickAdapter;

import org.joda.time.format.ISODateTimeFormat;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class MedicalRecordDetailActivity extends TitleBarActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_medical_record_detail);
    // Adds the fragment only on first creation; after recreation the fragment manager restores it,
    // and adding it again would stack a second copy in the container.
    if (savedInstanceState == null) {
      Fragment fragment = Fragment.instantiate(this, MedicalProcessListFragment.class.getName(),
          getIntent().getExtras());
      getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }
    setTitle("浏览病历");
    setBackButton();
  }

  public static class MedicalProcessListFragment extends PullToRefreshPageListFragment {
    private MedicalRecord mMedicalRecord;
    private static final int REQUEST_MEDICAL_PROCESS_ADD = 1;
    private static final int REQUEST_MEDICAL_PROCESS_EDIT = 2;

    @Override public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // The arguments must hold a MedicalRecord under its class name, or mMedicalRecord is null
      // and the query below throws.
      mMedicalRecord = getArguments().getParcelable(MedicalRecord.class.getName());
      // Selects the process rows whose medicalRecordId equals this record's id, ordered by addtime
      // with ascending set to false.
      Where<MedicalProcess> medicalProcessWhere = new Select().from(MedicalProcess.class).where(
          Condition.column("medicalRecordId").eq(mMedicalRecord.id)).orderBy(false, "addtime");
      setListAdapter(
          new DBFlowQuickAdapter<MedicalProcess>(getActivity(), R.layout.medical_process_list_item_layout,
              medicalProcessWhere) {
            @Override protected void convert(final BaseAdapterHelper helper, final MedicalProcess item) {
              // Prints addtime as an ISO date only, so a row's addtime must not be null.
              helper.setText(R.id.status, item.status).setText(R.id.medical_process_remarks, item.remark).setText(R.id.date,
                  item.addtime.toString(ISODateTimeFormat.date())).setOnClickListener(R.id.delete, new View.OnClickListener() {
                @Override public void onClick(View v) {
                  ProgressDialogResponseSubscriber subscriber =
                      new ProgressDialogResponseSubscriber.Builder(getActivity()).processingMessage("正在删除")
                          .completeMessage("删除成功")
                          .build();
                  // Deletes on whatever thread the service uses and switches to the main thread
                  // before the completion step, because that step touches the row's views.
                  MedicalRecordService.deleteCaseDetail(getActivity(), item)
                      .observeOn(AndroidSchedulers.mainThread())
                      .doOnCompleted(new Action0() {
                        @Override public void call() {
                          // Closes the swiped row once the delete completes, so the recycled view
                          // is not shown half open for another item.
                          SwipeLayout swipeLayout = helper.getView(R.id.swipe);
                          swipeLayout.close();
                        }
                      })
                      .subscribe(subscriber);
                }
              });
              // Row views are recycled, so the nested image list may already carry an adapter from
              // an earlier item; it is reused and refilled instead of being rebuilt.
              LinearListView linearListView = helper.getView(R.id.medical_process_urls);
              MedicalProcessImageAdapter medicalProcessImageAdapter =
                  (MedicalProcessImageAdapter) linearListView.getAdapter();
              // getUrls must return a non-null array, since Arrays.asList throws on null.
              List<String> urls = Arrays.asList(item.getUrls());
              if (medicalProcessImageAdapter == null) {
                medicalProcessImageAdapter = new MedicalProcessImageAdapter(getActivity(),
                    R.layout.question_attachment_item_layout, urls);

                linearListView.setAdapter(medicalProcessImageAdapter);
              } else {
                medicalProcessImageAdapter.replaceAll(urls);
              }
            }
          });
    }

    /**
     * The page number is ignored; each call loads the whole detail for the current record and
     * delivers it to the list subscription on the main thread.
     */
    @Override public Subscription getPage(int page) {
      return MedicalRecordService.getCaseDetail(getActivity(), mMedicalRecord)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new PullToRefreshListFragment.PullToRefreshListSubscription());
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      getAbsListView().setDivider(new ColorDrawable(Color.TRANSPARENT));
      // Header views show in the order they are added, so the record summary sits above the add
      // button.
      addMedicalRecordDetailLayout();
      addHeader();
    }

    /**
     * Set in addMedicalRecordDetailLayout and used again in onActivityResult to redraw the summary
     * header.
     */
    private MedicalRecord.ModelViewBinder binder;

    private void addMedicalRecordDetailLayout() {
      View medicalRecordLayout =
          getLayoutInflater(null).inflate(R.layout.medical_record_list_item_layout, null);
      binder = new MedicalRecord.ModelViewBinder(medicalRecordLayout);
      binder.bind(mMedicalRecord);
      // The summary reuses the list item layout, which has a swipe layout; swiping is turned off
      // so the header offers no swipe actions.
      binder.swipeLayout.setSwipeEnabled(false);
      binder.getContainer().setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent intent = new Intent(getActivity(), MedicalRecordCreateActivity.class);
          intent.putExtra(MedicalRecord.class.getName(), mMedicalRecord);
          // Request code 0 keeps this launch apart from the add (1) and edit (2) requests.
          startActivityForResult(intent, 0);
        }
      });
      getAbsListView().addHeaderView(medicalRecordLayout);
    }

    /**
     * On RESULT_OK the returned intent must carry a MedicalRecord extra; it replaces the held
     * record and rebinds the summary header.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
      if (resultCode == Activity.RESULT_OK) {
        mMedicalRecord = data.getParcelableExtra(MedicalRecord.class.getName());
        binder.bind(mMedicalRecord);
      }
      super.onActivityResult(requestCode, resultCode, data);
    }

    private void addHeader() {
      ViewGroup medicalProcessHeaderLayout = (ViewGroup) getLayoutInflater(null).inflate(
          R.layout.medical_process_add_header, null);
      medicalProcessHeaderLayout.findViewById(R.id.medical_process_add)
          .setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              goToMedicalProcessAddActivity();
            }
          });
      getAbsListView().addHeaderView(medicalProcessHeaderLayout);
    }

    public void goToMedicalProcessAddActivity() {
      Intent intent = new Intent(getActivity(), MedicalProcessEditActivity.class);
      intent.putExtra(MedicalRecord.class.getName(), mMedicalRecord);
      startActivityForResult(intent, REQUEST_MEDICAL_PROCESS_ADD);
    }

    /**
     * Narrowed to ListView because setDivider and addHeaderView are ListView methods.
     */
    @Override public ListView getAbsListView() {
      return (ListView) super.getAbsListView();
    }

    @Override public void onListItemClick(AbsListView l, View v, int position, long id) {
      super.onListItemClick(l, v, position, id);
      // With headers added, the list's adapter wraps the rows, and header positions return null
      // items. For example, positions 0 and 1 are the two headers and are skipped, while position
      // 2 is the first MedicalProcess.
      MedicalProcess medicalProcess = (MedicalProcess) getAbsListView().getAdapter().getItem(position);
      if (medicalProcess != null) {
        goToMedicalProcessEditActivity(medicalProcess);
      }
    }

    public void goToMedicalProcessEditActivity(MedicalProcess medicalProcess) {
      Intent intent = new Intent(getActivity(), MedicalProcessEditActivity.class);
      intent.putExtra(MedicalProcess.class.getName(), medicalProcess);
      intent.putExtra(MedicalRecord.class.getName(), mMedicalRecord);
      startActivityForResult(intent, REQUEST_MEDICAL_PROCESS_EDIT);
    }

    /**
     * Read-only thumbnail strip for a row's attachment URLs.
     */
    public static class MedicalProcessImageAdapter extends QuickAdapter<String> {
      public MedicalProcessImageAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
      }

      public MedicalProcessImageAdapter(Context context, int layoutResId, List<String> data) {
        super(context, layoutResId, data);
      }

      @Override protected void convert(BaseAdapterHelper helper, String item) {
        ResourcePreviewView imageView = helper.getView(R.id.thumb);
        imageView.setUrl(item);
        // Hides the delete control of the shared attachment layout, so the thumbnails cannot be
        // removed from here.
        helper.setVisible(R.id.delete, false);
      }

      private static final int MAX_SHOW_COUNT = 3;

      @Override public int getCount() {
        int size = data == null ? 0 : data.size();
        // Caps the count at MAX_SHOW_COUNT: 5 URLs show 3, 2 show 2, and null data shows 0.
        return size > MAX_SHOW_COUNT ? MAX_SHOW_COUNT : size;
      }
    }
  }
}
