/*
 * Shows phone and password fields, and its button passes both strings to login. login builds
 * UserService instances from the shared HTTP client and puts the values into a map under "phone"
 * and "password" for RetrofitUtil.createJsonRequest. It also observes a MediatorLiveData of
 * Resource<String> for this activity's lifecycle, logging the data of each value it receives.
 */
package com.pelmedex;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.pelmedex.common.LogTag;
import com.pelmedex.model.Resource;
import com.pelmedex.net.HttpClientManager;
import com.pelmedex.net.RetrofitUtil;
import com.pelmedex.net.service.UserService;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

public class TestMainActivity extends AppCompatActivity {

    EditText loginEditText;
    EditText pwdEditText;
    Button comfrim;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        loginEditText = findViewById(R.id.mobile);
        pwdEditText = findViewById(R.id.password);
        comfrim = findViewById(R.id.comfrim);
        comfrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is read at click time, so the latest input is sent, and empty fields pass
                // empty strings.
                String phoneNumber = loginEditText.getText().toString();
                String password = pwdEditText.getText().toString();
                login(phoneNumber,password);

            }
        });

    }
    public void login(String phone,String pwd){

        UserService userService = HttpClientManager.getInstance(this).getClient().createService(UserService.class);



        HashMap<String,Object> paramObj = new HashMap<>();
        paramObj.put("phone",phone);
        paramObj.put("password",pwd);
        RetrofitUtil.createJsonRequest(paramObj);




        UserService  userService1 = HttpClientManager.getInstance(this).getClient().createService(UserService.class);
        MediatorLiveData<Resource<String >> liveData = new MediatorLiveData<>();
        // Passing this as the owner ties delivery to the activity lifecycle. Values arrive only
        // while the activity is at least started, and the observer is removed on destroy.
        liveData.observe(this, new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> stringResource) {

                Logger.e(LogTag.COMMON+"fuck"+stringResource.data);
            }
        });








    }




}
