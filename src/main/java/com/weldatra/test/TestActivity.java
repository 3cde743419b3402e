/*
 * Test screen for editing the pay SDK settings held in the MCHConstant singleton. initViews fills
 * the fields from that singleton on create and again on every resume. The drop-down button opens a
 * popup of preset addresses, and picking one fills the address and, for some positions, preset
 * promote, game and key fields. The set button writes the trimmed fields back to the singleton and
 * closes the screen.
 */
package com.weldatra.test;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.weldatra.paysdk.R;
import com.weldatra.paysdk.config.MCHConstant;
import com.weldatra.paysdk.utils.ResourceUtils;
import com.weldatra.paysdk.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
    Button setButton;//设定按钮
    Context context;
    EditText promoteIdInput;//推广id输入框
    EditText promoteAccountInput;//推广账户输入框
    EditText gameIdInput;//游戏id输入框
    EditText gameNameInput;//游戏名称输入框
    EditText gameAppIdInput;//游戏appid输入框
    AutoCompleteTextView ipAddressView;
    private EditText ipAddressInput;
    EditText signKeyInput;//游戏sign签名密钥输入框
    ChannelAdapter adapter;//渠道列表适配器
    List channelList;//渠道列表数据
    PopupWindow changePop;
    private final String tag="MainActivity";
    /**
     * Serves as autocomplete suggestions for ipAddressView and as the popup list; popup positions
     * index this array, so reordering it changes what onItemClick fills in.
     */
    private static final String[] presetUrls = new String[] {//预设地址
        "http://a2.platform.example/sdk.php",
    		"hk.php",
    		"h.php",
    		"hphp",
    		"h",
    		"h.php",
    		"http://a2.platform.example/sdk.php",
    		"h0/sdk.php",
    		"hdk.php",
    		"umao/sdk.php",
    		"k.php",
    		"wSY/sdk.php",
    		".php",
    		"k.php",
    		"umao/sdk.php",
    		"wSY/sdk.php",
    		"wSY/sdk.php",
    		"wan/sdk.php",
    		""
    };
    /**
     * Views are looked up by resource name at run time through ResourceUtils, and onClick compares
     * view ids the same way.
     */
    final int getResId(String name){
    	return ResourceUtils.getIdentifier(getApplicationContext(), "id", name);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        initViews();
        context=this;
    }
    /**
     * Every call finds the views again and refills them from MCHConstant, so on each resume the
     * fields show the stored values and unsaved edits are replaced.
     */
    @SuppressWarnings("deprecation")
	private void initViews(){
    	ipAddressInput=findViewById(getResId("et_number"));//地址下拉列表输入框
    	findViewById(getResId("ib_down_arrow")).setOnClickListener(this);//快捷输入下拉按钮
         //创建一个ArrayAdapter适配器，并制定该适配器使用默认的样式
    	 ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line,presetUrls);
    	 setButton=findViewById(getResId("btn_set"));
    	 setButton.setOnClickListener(this);
    	 promoteIdInput=findViewById(getResId("edt_promoteId"));
    	 promoteIdInput.setText(MCHConstant.getInstance().getPromoteId());
    	 promoteAccountInput=findViewById(getResId("edt_promoteAccount"));
    	 promoteAccountInput.setText(MCHConstant.getInstance().getPromoteAccount());
    	 gameIdInput=findViewById(getResId("edt_gameId"));
    	 gameIdInput.setText(MCHConstant.getInstance().getGameId());
    	 gameNameInput=findViewById(getResId("edt_gameName"));
    	 gameNameInput.setText(MCHConstant.getInstance().getGameName());
    	 gameAppIdInput=findViewById(getResId("edt_gameAppId"));
    	 gameAppIdInput.setText(MCHConstant.getInstance().getGameAppid());
    	 signKeyInput=findViewById(getResId("edt_paysdk_signkey"));
    	 signKeyInput.setText(MCHConstant.getInstance().getMCHKEY());
    	// Lookup and adapter setup for the autocomplete view sit in try blocks, so a failure there
    	// is printed or ignored and setup goes on with the address field.
    	try{
    		//找到下拉列表输入框
        	ipAddressView=findViewById(getResId("act_paysdk_ipaddress"));
    	}catch(Exception e){
    		e.printStackTrace();
    		System.out.println("1");
    	}
    	try{
    		ipAddressView.setAdapter(adapter);
    	}catch(Exception e){
    	}
    	ipAddressInput.setText(MCHConstant.getInstance().getIpAddress());
    	
    }
    private void fillFields(String promoteId,String promoteAccount,
    		String gameId,String gameName,String gameAppid,String signKey){
		promoteIdInput.setText(promoteId);
		promoteAccountInput.setText(promoteAccount);
		gameIdInput.setText(gameId);
		gameNameInput.setText(gameName);
		gameAppIdInput.setText(gameAppid);
		signKeyInput.setText(signKey);
    }
    private void showChangePop(){
    	
    	channelList = getChannels();
        ListView listView = new ListView(this);
        listView.setBackgroundResource(R.drawable.icon_spinner_listview_background);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(0);
        listView.setDivider(null);
        listView.setOnItemClickListener(this);
        
        adapter = new ChannelAdapter(this);
        listView.setAdapter(adapter);

        // The popup is 4 pixels narrower than the address field and 200 pixels tall, shown 2
        // pixels right and 5 pixels up from the field's lower left corner.
        changePop = new PopupWindow(listView, ipAddressInput.getWidth()-4, 
        		200);
        // Outside-touchable with a background drawable and focus lets a touch outside the popup
        // close it.
        changePop.setOutsideTouchable(true);
        changePop.setBackgroundDrawable(new BitmapDrawable()); 
        changePop.setFocusable(true);

        
        changePop.showAsDropDown(ipAddressInput, 2, -5);
    }
    
    /**
     * Copies presetUrls in order, so list positions match array indexes.
     */
    private List getChannels(){
    	List result = new ArrayList();
    	for (String str: presetUrls){
    		result.add(str);
    	}	
    	return result;
    }
    @Override
    public void onClick(View v) {
    	if(v.getId()==getResId("btn_set")){
    		  String str = ipAddressInput.getText().toString().trim();
    		  String sign=signKeyInput.getText().toString().trim();
    		  String ipAddress=str.substring(Math.max(0, str.indexOf("http://")));
    		  // Address and key are stored, and initSDKChannelUrl is called, before the promote
    		  // and game fields are set.
    		  MCHConstant.getInstance().setIpAddress(ipAddress);
    		  MCHConstant.getInstance().setMCHKEY(sign);
    		  MCHConstant.getInstance().initSDKChannelUrl();
    		  //设定推广者id
    		  MCHConstant.getInstance().setPromoteId(promoteIdInput.getText().toString().trim());
    		  //设定推广者账号
    		  MCHConstant.getInstance().setPromoteAccount(promoteAccountInput.getText().toString().trim());
    		  //设定游戏id
    		  MCHConstant.getInstance().setGameAppid(gameAppIdInput.getText().toString().trim());
    		  MCHConstant.getInstance().setGameId(gameIdInput.getText().toString().trim());
    		  //设定游戏名称
    		  MCHConstant.getInstance().setGameName(gameNameInput.getText().toString().trim());
          	  ToastUtils.show(getApplicationContext(), "点击了设定按钮");
          	  // The screen closes once every value has been written to the singleton.
          	  this.finish();
        }
    	else if(v.getId()==getResId("ib_down_arrow")){
         	this.showChangePop();
        }
    }
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    	  // The chosen address always replaces the field; positions 0, 1, 4, 5 and 6 also fill the
    	  // promote, game and key fields with preset values, and other positions leave them as
    	  // they are.
    	  ipAddressInput.setText((String)channelList.get(position));
        switch (position){
        case 0:
        	fillFields("0", "自然注册", "74", "测试游戏", "YOUR_GAME_APP_ID", "YOUR_SIGN_KEY");
        	break;
        case 1:
        	fillFields("0", "自然注册", "50", "测试游戏", "YOUR_GAME_APP_ID", "YOUR_SIGN_KEY");
        	break;
        case 4:
        	fillFields("0", "自然注册", "93", "微信支付控件", "YOUR_GAME_APP_ID", "YOUR_SIGN_KEY");
        	break;
        case 5:
        	fillFields("0", "自然注册", "2", "测试游戏1", "YOUR_GAME_APP_ID", "YOUR_SIGN_KEY");
        	break;
        case 6:
        	fillFields("0", "自然注册", "96", "示例手游", "YOUR_GAME_APP_ID", "YOUR_SIGN_KEY");
        	break;
        default:
        	break;
        }
        changePop.dismiss();

    }

	@Override  
    protected void onResume() {  
        // initViews runs before super.onResume, and on first start it runs a second time, after
        // onCreate.
        initViews();
        super.onResume();
    }
	
}
