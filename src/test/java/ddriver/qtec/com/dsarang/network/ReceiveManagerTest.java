package ddriver.qtec.com.dsarang.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ddriver.qtec.com.dsarang.Device;
import ddriver.qtec.com.dsarang.http.Procedure;
import ddriver.qtec.com.dsarang.manager.DataManager;

/** ReceiveManager.recv, which reads the web API's replies into DataManager. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveManagerTest {
    private ReceiveManager recv;
    private DataManager data;

    @Before
    public void setUp() {
        new Device();
        recv = ReceiveManager.getInstance();
        data = DataManager.getInstance();
    }

    @Test
    public void procedureRowsFillTheirLists() {
        recv.recv(Procedure.SHUTTLE, "[{\"Name\":\"셔틀 1호\",\"Memo\":\"동성로\",\"Lat\":\"35.87\",\"Lon\":\"128.6\"}]");
        assertEquals(1, data.ListShuttle.size());
        assertEquals("셔틀 1호", data.ListShuttle.get(0).Name);
        assertEquals(128.6, data.ListShuttle.get(0).Lon, 1e-9);

        recv.recv(Procedure.ie_KB_ImgUploadGET, "[{\"front_state\":1,\"back_state\":0,\"left_state\":1,\"right_state\":0,\"front_dt\":\"20261212\"}]");
        assertEquals(1, data.m_obj_get_kb_img.front_state);
        assertEquals("20261212", data.m_obj_get_kb_img.front_dt);
    }

    @Test
    public void resultCodeAndQuotedFeeComeInArg1() {
        Message agreement = recv.recv(Procedure.ie_RIDER_AGREEMENT, "[{\"RetCd\":1}]");
        assertEquals(1, agreement.arg1);
        Message card = recv.recv(Procedure.INIRiderAppReqrealbill2, "[{\"RetCd\":0,\"RetMsg\":\"승인 거절\"}]");
        assertEquals(0, card.arg1);
        assertEquals("승인 거절", card.obj);
        assertEquals(14000, recv.recv(Procedure.ie_NewApp_Rider_FeeRequest, "[{\"Fee\":14000}]").arg1);
    }

    @Test
    public void kakaoDocumentsFillTheAddressSearch() {
        recv.recv(Procedure.PROC_LOCATION_SEARCH_ADDRESS, "{\"documents\":[{\"address\":{\"address_name\":\"대구 중구 동성로2가 12\","
                + "\"region_1depth_name\":\"대구\",\"region_2depth_name\":\"중구\",\"region_3depth_name\":\"동성로2가\",\"x\":\"128.596\",\"y\":\"35.869\"}}]}");
        assertEquals(1, data.m_obj_address_list.getList().size());
        assertEquals("중구", data.m_obj_address_list.getList().get(0).depth2);
        assertEquals(35.869, data.m_obj_address_list.getList().get(0).lat, 1e-9);
    }

    @Test
    public void emptyOrBrokenReplyTakesTheErrorPath() {
        Message empty = recv.recv(Procedure.ie_RIDER_AGREEMENT, "");
        assertEquals(-1, empty.arg1);
        Message broken = recv.recv(Procedure.INIRiderAppReqrealbill2, "<html>502</html>");
        assertEquals(-1, broken.arg1);
        assertTrue(broken.obj instanceof String);
    }
}
