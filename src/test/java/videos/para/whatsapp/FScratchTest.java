package videos.para.whatsapp;

import android.graphics.Bitmap;
import android.net.Uri;
import androidx.core.content.ContextCompat;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FScratchTest extends ServerTestBase {
    @Test
    public void fresco() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        for (String f : new String[]{"img1.png", "anim.gif"}) {
            String[] r = new String[1];
            DataSource ds = Fresco.getImagePipeline().fetchDecodedImage(ImageRequestBuilder.newBuilderWithSource(Uri.parse(server.baseUrl() + "wc_imagens/" + f)).build(), null);
            ds.subscribe(new BaseBitmapDataSubscriber() {
                public void onNewResultImpl(Bitmap b) { r[0] = "bitmap " + b; }
                public void onFailureImpl(DataSource d) { r[0] = "fail " + d.getFailureCause(); if (d.getFailureCause()!=null) d.getFailureCause().printStackTrace(System.out); }
            }, ContextCompat.getMainExecutor(RuntimeEnvironment.getApplication()));
            try { waitFor(() -> r[0] != null); } catch (AssertionError e) { System.out.println("DBG timeout " + f + " finished=" + ds.isFinished() + " result=" + ds.getResult() + " fail=" + ds.getFailureCause()); continue; }
            System.out.println("DBG " + f + " " + r[0]);
        }
    }
}
