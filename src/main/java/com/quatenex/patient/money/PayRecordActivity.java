/*
 * Shows the account's top-up records in a plain two-line list. The adapter starts empty, and the
 * records from ClinicService.chongzhi replace its items once the response arrives on the main
 * thread; a failure is shown as a toast.
 */
package com.quatenex.patient.money;

import android.os.Bundle;
import android.widget.ListView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.quatenex.patient.clinic.ClinicService;

import java.util.List;

import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.network.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The account's top-up records.
 */
public class PayRecordActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("充值记录");
        setBackButton();
        ListView listView = new ListView(this);
        setContentView(listView);
        final QuickAdapter<PayRecord> adapter = new QuickAdapter<PayRecord>(this, android.R.layout.simple_list_item_2) {
            @Override
            protected void convert(BaseAdapterHelper helper, PayRecord item) {
                // Line one reads "￥12.5  c  s" for amount 12.5, channel c and status s; line two
                // is the time as yyyy-MM-dd HH:mm, or empty when addtime is null.
                helper.setText(android.R.id.text1, "￥" + item.amount + "  " + item.channel + "  " + item.status)
                        .setText(android.R.id.text2, item.addtime == null ? "" : item.addtime.toString("yyyy-MM-dd HH:mm"));
            }
        };
        listView.setAdapter(adapter);
        // observeOn moves both callbacks to the main thread, so the adapter and the toast are
        // touched only there.
        ClinicService.chongzhi(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response<List<PayRecord>>>() {
                    @Override
                    public void call(Response<List<PayRecord>> response) {
                        // A response without data leaves the list as it was.
                        if (response.data != null) {
                            adapter.replaceAll(response.data);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showToast(throwable.getMessage());
                    }
                });
    }
}
