/*
 * Checks under Robolectric how SDK ad objects become NewsEntity items for the news stream. It also
 * checks that an ad task bean keeps its settings through Java serialization. Each wrapper is built
 * from a hand-made SDK object, so the assertions pin which ad field fills which news field and
 * which datatype each layout gets.
 */
package com.android.ots.flavor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.ots.flavor.csj.TTDrawFeedAdNews;
import com.android.ots.flavor.csj.TTFeedAdNews;
import com.android.ots.flavor.gdt.GdtUnifiedAdNews;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.pelraria.busniess.ad.bean.BaseAdTaskBean;
import com.pelraria.busniess.ad.bean.CommonGoldAdTaskBean;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.shmj.xiaoxiucai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdWrappersTest {

    /**
     * Two images, so the tests can check both count and order.
     */
    private static final List<TTImage> IMAGES = Arrays.asList(new TTImage(690, 388, "a.jpg"), new TTImage(228, 150, "b.jpg"));

    @Test
    public void feedAdsBecomeNewsByImageMode() {
        // Last argument 4 puts both images in lbimg and none in miniimg and gives datatype 9. With
        // fourth argument 3, isdownload is "1".
        TTFeedAd large = new TTFeedAd("标题", "描述", "", 3, IMAGES, new TTImage(40, 40, "icon.png"), 4);
        NewsEntity news = new TTFeedAdNews(large);
        assertEquals(2, news.getLbimg().size());
        assertEquals("b.jpg", news.getLbimg().get(1).getSrc());
        assertNull(news.getMiniimg());
        assertEquals("描述", news.getDesc());
        assertEquals("标题", news.getTopic());
        // An empty source falls back to the app string fq, while a non-empty source is kept as it
        // is, as the small ad below shows.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fq), news.getSource());
        assertEquals("1", news.getIsdownload());
        assertEquals("icon.png", news.getAdIcon());
        assertEquals(9, news.getDatatype());
        // The wrapper keeps the very SDK object it was given, so later calls can reach the ad.
        assertSame(large, news.getLocalThirdPartyAdEntity());
        assertTrue(news.isThirdAd());

        // An empty description makes desc fall back to the title. Fourth argument 2 gives
        // isdownload "0", and with no images miniimg is an empty list, not null.
        NewsEntity small = new TTFeedAdNews(new TTFeedAd("标题", "", "来源", 2, null, null, 3));
        assertTrue(small.getMiniimg().isEmpty());
        assertEquals("标题", small.getDesc());
        assertEquals("来源", small.getSource());
        assertEquals("0", small.getIsdownload());
        // The same images with last argument 3 give datatype 8, while a draw-feed ad with
        // identical arguments gets 10.
        assertEquals(8, new TTFeedAdNews(new TTFeedAd("t", "d", "s", 5, IMAGES, null, 3)).getDatatype());
        assertEquals(10, new TTDrawFeedAdNews(new TTDrawFeedAd("t", "d", "s", 5, IMAGES, null, 3)).getDatatype());
    }

    @Test
    public void gdtAdsBecomeNewsByPatternType() {
        List<String> five = Arrays.asList("1", "2", "3", "4", "5");
        // The title is empty, so getTitle falls back to the description. There are five images,
        // but pattern 3 keeps only three mini images.
        NewsEntity three = new GdtUnifiedAdNews(new NativeUnifiedADData("", "描述", "big.jpg", five, "icon", 3, true));
        assertEquals(3, three.getMiniimg().size());
        // The ad carries no image size, so the width of 1280 on the first lbimg entry comes from
        // the wrapper.
        assertEquals(1280, three.getLbimg().get(0).getImgwidth());
        assertEquals("big.jpg", three.getLbimg().get(0).getSrc());
        assertEquals("描述", three.getTitle());
        assertEquals("1", three.getIsdownload());
        // Source is the app string dq, and pattern 3 gives datatype 2.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dq), three.getSource());
        assertEquals(2, three.getDatatype());

        // Two images with pattern 3 leave just one mini image, the first. False as the last
        // argument gives a null isdownload rather than "0".
        NewsEntity one = new GdtUnifiedAdNews(new NativeUnifiedADData("标题", "描述", "big.jpg", Arrays.asList("1", "2"), "icon", 3, false));
        assertEquals("1", one.getMiniimg().get(0).getSrc());
        assertEquals(1, one.getMiniimg().size());
        assertNull(one.getIsdownload());
        // Pattern 2 with no image list uses the big image as the only mini image and gets datatype
        // 1.
        NewsEntity video = new GdtUnifiedAdNews(new NativeUnifiedADData("标题", "描述", "big.jpg", null, "icon", 2, false));
        assertEquals("big.jpg", video.getMiniimg().get(0).getSrc());
        assertEquals(1, video.getDatatype());
    }

    @Test
    public void adTaskSettingsSurviveSerialization() throws Exception {
        CommonGoldAdTaskBean task = new CommonGoldAdTaskBean();
        task.setAdType(BaseAdTaskBean.AD_TYPE_SIGN_IN);
        task.setGold("300");
        task.setNeedDouble(true);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(task);
        }
        CommonGoldAdTaskBean read = (CommonGoldAdTaskBean) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(BaseAdTaskBean.AD_TYPE_SIGN_IN, read.getAdType());
        assertEquals("300", read.getGold());
        assertTrue(read.isNeedDouble());
        // Multiples is never set, yet the copy reads 2 after needDouble was set to true.
        assertEquals(2, read.getMultiples());
    }
}
