package com.dalveren.app.ui.customer.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dalveren.app.ui.Screens.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalveren.apiserver.ApiServer;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.infra.GsonProvider;
import com.dalveren.app.network.api.HttpClientHolder;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.tw.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCustomerActivityTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(null);
        for (int i = 1; i <= 25; i++) {
            server.addCustomer(1000 + i, 77, "buyer" + i, "Buyer " + i);
        }
        System.setProperty(HttpClientHolder.SERVER_SETTING, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(HttpClientHolder.SERVER_SETTING);
    }

    @Test
    public void listsTheShopsCustomersAndOpensACustomersOrders() throws Exception {
        MyCustomerActivity_ activity = Robolectric.buildActivity(MyCustomerActivity_.class).setup().get();
        ListView list = activity.findViewById(R.id.customer_list);
        await(() -> list.getAdapter().getCount() == 20);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        assertEquals("buyer1", ((TextView) list.getChildAt(0).findViewById(R.id.username)).getText().toString());

        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("n/CUSTOMER_ORDERS", next.getStringExtra("route"));
        assertTrue(next.getStringExtra("data").contains("\"userId\":1002"));
    }

    @Test
    public void aCustomerFoundByAKeywordHasItsFirstMatchHighlightedLiterally() {
        CustomerItemLayout item = new CustomerItemLayout(Robolectric.buildActivity(MyCustomerActivity_.class).get());
        item.onFinishInflate();
        item.bind(GsonProvider.get().fromJson("{\"userid\":5,\"username\":\"axb_a.b_a.b\",\"nickname\":\"AB\",\"matchKeyword\":\"a.b\"}", UserBriefInfo.class));

        TextView name = item.findViewById(R.id.username);
        assertEquals("axb_a.b_a.b", name.getText().toString());
        android.text.Spanned text = (android.text.Spanned) name.getText();
        android.text.style.ForegroundColorSpan[] spans = text.getSpans(0, text.length(), android.text.style.ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(4, text.getSpanStart(spans[0]));
        assertEquals(7, text.getSpanEnd(spans[0]));
    }

    @Test
    public void theNextPageLoadsWhenTheListsEndComesIntoViewAndNoneAfterTheLast() throws Exception {
        MyCustomerActivity_ activity = Robolectric.buildActivity(MyCustomerActivity_.class).setup().get();
        ListView list = activity.findViewById(R.id.customer_list);
        await(() -> list.getAdapter().getCount() == 20);
        CustomerListPresenter presenter = ((CustomerListLayout) list.getParent()).presenter;

        presenter.onListEnd();
        await(() -> list.getAdapter().getCount() == 25);
        assertTrue(!presenter.customerLoader.hasMore);
        presenter.onListEnd();
        assertTrue(!presenter.customerLoader.loading);
    }
}
