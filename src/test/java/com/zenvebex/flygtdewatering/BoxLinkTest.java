package com.zenvebex.flygtdewatering;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

import java.time.Duration;

import services.BluetoothLeService;
import standin.SdpBox;
import util.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BoxLinkTest extends AppTest {

    @Test
    public void connectReadsSetupStatusAndConfirms() {
        pickBox(false);
        app.startService(new Intent(app, BluetoothLeService.class));
        host.run(Duration.ofSeconds(1));
        assertTrue(BluetoothLeService.check_connection);
        Activity connecting = host.follow();
        assertEquals(SDPBoxConnectionActivity.class, connecting.getClass());
        assertEquals(app.getString(R.string.str_connecting) + "\n" + BOX_NAME,
                ((TextView) connecting.findViewById(R.id.tv_connecting)).getText().toString());
        host.run(Duration.ofSeconds(3));
        assertEquals("0", Constant.setup_value);
        Activity confirm = host.follow();
        assertEquals(ConfirmConnection.class, confirm.getClass());
    }
}
