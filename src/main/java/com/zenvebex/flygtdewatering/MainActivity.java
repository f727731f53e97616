/*
 * Gives four handlers: one turns Bluetooth on, one turns it off, one asks for discoverable mode
 * and one lists paired devices by name in a list view. init caches the default adapter and the
 * views once in onCreate, and every handler later reads these fields. Each handler takes a View so
 * it can serve as a click callback. Each one wraps its work in a try block that only prints
 * failures.
 */
package com.zenvebex.flygtdewatering;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Set;

import util.utils;

public class MainActivity extends AppCompatActivity {
    /**
     * Request code shared by the enable request and the discoverable request.
     */
    public final int REQUEST_ON_BLUETOOTH = 0;
    private BluetoothAdapter bluetoothAdapter;
    Context context;
    private Set<BluetoothDevice> pairedDevices;
    ListView listView;
    Button button1,button2,button3,button4;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils.updateResources(this);
        setContentView(R.layout.activity_main);
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    void init(){
        context=this;
        // On a device without Bluetooth this is null. The handlers then throw on first use, and
        // their catch blocks only print the error, so the user sees nothing.
        bluetoothAdapter= BluetoothAdapter.getDefaultAdapter();
        listView=(ListView)findViewById(R.id.listView);
        button1=(Button)findViewById(R.id.button);
        button2=(Button)findViewById(R.id.button2);
        button3=(Button)findViewById(R.id.button3);
        button4=(Button)findViewById(R.id.button4);

    }
    public void on(View view){
        try{
            //Ask to turn Bluetooth on if it is off
            if(!bluetoothAdapter.isEnabled()){
                // The system shows its own prompt, and the user may refuse it. The adapter state
                // is not checked again here afterwards.
                Intent turnOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(turnOn, REQUEST_ON_BLUETOOTH);
            }
            else{
                Toast.makeText(this, "Already on",
                        Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }
    //Turn OFF Bluetooth
    public void off(View view){
        try{
            // disable() returns false when the switch-off cannot start, and then no toast appears.
            // A true result means the switch-off has begun, not that it has finished.
            if (bluetoothAdapter.disable()) {
                Toast.makeText(getApplicationContext(),"Turned off",
                        android.widget.Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }
    public void visible(View view){
        try{
            Intent getVisible = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            startActivityForResult(getVisible, REQUEST_ON_BLUETOOTH);
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }
    public void list(View view) {
        try {
            // Only devices that are already bonded are listed. Discovery is not started, so nearby
            // unpaired devices never show. An empty set gives an empty list, but the toast still
            // appears.
            pairedDevices = bluetoothAdapter.getBondedDevices();
            ArrayList list = new ArrayList();
            for (BluetoothDevice bt : pairedDevices) list.add(bt.getName());
            Toast.makeText(getApplicationContext(), "Showing Paired Devices",
                    Toast.LENGTH_SHORT).show();
            // Each call sets a new adapter that replaces the old one, so pressing the button again
            // refreshes the list rather than adding to it.
            final ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, list);
            listView.setAdapter(adapter);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        utils.updateResources(this);
    }
}
