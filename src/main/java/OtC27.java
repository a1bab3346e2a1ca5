/*
 * Runs a store-setup applet that reads form data and opens a "Store Setup Choices" status frame.
 * The frame first offers a vendor login, then a 2x3 image button bar. Action events reach
 * handleEvent and are routed by their source: the login dialog result, the login button, the
 * button bar's Integer cell index, or the category and product editor frames. The static
 * helpingFrame and applet are shared by every instance, so one frame and one live applet survive
 * page navigation. loginOK decides whether the bar is enabled when the frame is rebuilt.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;

import sydalia.f1.ImageButtonBar;
import sydalia.f1.StatusFrame;
import sydalia.f21.Product;
import sydalia.f21.Vendor;
import sydalia.f22.LoginDialog;
import sydalia.f27.CategoryFrame;
import sydalia.f27.CustomerDialog;
import sydalia.f27.PasswordDialog;
import sydalia.f27.PaymentDialog;
import sydalia.f27.ProductFrame;
import sydalia.f27.ShippingDialog;
import sydalia.f27.TaxDialog;
import sydalia.f3.FormApplet;

public class OtC27 extends FormApplet {
	//vars
        ProductFrame otEditProductFrame;
        CategoryFrame otEditCategoryFrame;
        Vendor vendor;
        /**
         * Static, so a later instance created by navigation finds and reuses the frame opened by
         * an earlier one.
         */
        static StatusFrame helpingFrame=null;
        /**
         * Holds the first instance whose start ran; later instances compare themselves with it.
         */
        static OtC27 applet=null;
        Button loginButton;
        /**
         * Set only by login result '2' and never cleared here.
         */
        boolean loginOK=false;
        ImageButtonBar otButtonBar;

//JAVA METHODS-------------------------------
	public void init() {
		super.init();
                }
	
	public void start() {//NOTE: start called upon user navigation!
            int err=0;
            // This branch runs on the first start, or when a frame already exists. In the second
            // case the frame is hidden and disposed, then rebuilt and reshown.
            if(applet==null || helpingFrame!=null){
                if(helpingFrame!=null){helpingFrame.hide();helpingFrame.dispose();}//close on navigate away
                // A nonzero result means the forms could not be read. The applet then shows an
                // error label and skips the login.
                err=readForms(6,10,"folder9/config.db",true);
                if(err!=0){
                    //couldn't find necessary form data
                    this.setLayout(new BorderLayout());
                    add("North",new Label("ERROR: reading folder9/config.db"));
                    System.out.println("ERROR: reading folder9/config.db");
                    }
                else{//ok so far -ask for login
                    enableStoreSetupChoices();
                    showLogin();
                    }
                }
            // The frame is shown again on every later start, as long as the forms were read.
            if(err==0 && helpingFrame!=null)helpingFrame.show();
            if(applet==null) applet=this;
            else{
                // Any other instance is destroyed, so events keep going to the first one.
                if(applet!=this) super.destroy(); //only need 1 applet so destroy others
                }
		}
	
        public void stop(){//NOTE: stop called upon user navigation off page!
            System.out.println("OtC27/stop()");System.out.flush();
            }

        public void Ɖ(String title,boolean isLocal,Color fg,Color bg){
            return;
            }
        
	//user defined methods
        
        void showLogin(){
            // The Vendor is created once and reused on every later login attempt.
            if(vendor==null) vendor=new Vendor();
            // A result of 0 means the vendor file opened. The login button is disabled first so it
            // cannot open a second dialog. The dialog's answer comes back through handleEvent as a
            // LoginDialog action.
            if(vendor.open(this)==0){//open vendor file
                if(loginButton!=null && loginButton.isEnabled())loginButton.disable();
                //create dialog for holding login contents
                new LoginDialog(helpingFrame,this,vendor,"Vendor Wizard Login",null,"Submit","Cancel",true,true);
                }
            else showStatus("Can't continue! Vendor file not opened");
            }
        
        /**
         * The frame is left holding only a login button. Its click reaches handleEvent because
         * StatusFrame reposts action events to its parent component, which is this applet.
         */
        void disableStoreSetupChoices(){//revert to not-logged in state
            helpingFrame.removeAll();
            loginButton=new Button("Click here to login");
            helpingFrame.add("Center",loginButton);
            }
            
        void createFrame(){
            // Skipped once the frame exists, so the same frame is resized and laid out only once.
            if(helpingFrame==null){addNotify();//create the peer before the frame
                helpingFrame = new StatusFrame(this,"Store Setup Choices");
                helpingFrame.setLayout(new BorderLayout());
                helpingFrame.resize(334,270);
                }
            }

        void enableStoreSetupChoices(){
            createFrame();
            helpingFrame.setCursor(Frame.WAIT_CURSOR);
            helpingFrame.removeAll();
            if(otButtonBar==null){
                // The order of the images sets the cell indexes 0 to 5. These must match the
                // switch cases in handleEvent.
                String buttonGifs[]={"/sydalia/images/payment.gif"
                                    ,"/sydalia/images/tax.gif"
                                    ,"/sydalia/images/shipping.gif"
                                    ,"/sydalia/images/catalogWizard.gif"
                                    ,"/sydalia/images/customer.gif"
                                    ,"/sydalia/images/environment.gif"
                                    };
                // The bar is built once and reused when the frame is rebuilt.
                otButtonBar=new ImageButtonBar(this,getImages(buttonGifs),2,3,100,100,1,1);
                }
            helpingFrame.add("Center",otButtonBar);
            // Until login succeeds, the bar stays disabled.
            if(!loginOK) otButtonBar.disable();

            helpingFrame.show();
            helpingFrame.setCursor(Frame.DEFAULT_CURSOR);
            }
	
	/**
	 * Check order matters. Login dialog results and Buttons are handled first. The editor frames
	 * are created next, and Refresh is checked before the CategoryFrame and ProductFrame targets,
	 * so a Refresh from any target disposes both editors.
	 */
	public boolean handleEvent(Event evt) {
            // Processing goes on after this, and the event is finally passed to the superclass.
            if(evt.id==Event.WINDOW_DESTROY){ hide();destroy();}
            if(evt.id==Event.ACTION_EVENT) {
                if(evt.target instanceof LoginDialog){
                    // The dialog's argument is a String whose first character picks the action.
                    handlePostEvtLogin((String)evt.arg);
                    return true;
                    }
                if(evt.target instanceof Button){
                    if(evt.target==loginButton)showLogin();
                    // Any other Button is consumed without acting.
                    return true;
                    }
                // Both editors exist before any later check runs. This is why the Products case
                // can show otEditCategoryFrame without a null test.
                if(otEditProductFrame==null) otEditProductFrame=new ProductFrame(this);
                if(otEditCategoryFrame==null) otEditCategoryFrame=new CategoryFrame(this,vendor);
                if(evt.arg!=null && evt.arg instanceof String && ((String)evt.arg).equalsIgnoreCase("Refresh")){
                    // After disposal both fields are null, so the next action event creates fresh
                    // editors.
                    otEditCategoryFrame.dispose();otEditCategoryFrame=null;
                    otEditProductFrame.dispose();otEditProductFrame=null;
                    helpingFrame.setCursor(Frame.WAIT_CURSOR);
                    helpingFrame.show();
                    helpingFrame.setCursor(Frame.DEFAULT_CURSOR);
                    return true;
                    }
			
                if(evt.target instanceof CategoryFrame){
                    // An event from an older, disposed CategoryFrame is consumed without acting.
                    if(evt.target==otEditCategoryFrame){
                        otEditCategoryFrame.hide();//not independent simultaneous windows
                        otEditProductFrame.setCursor(Frame.WAIT_CURSOR);
                        otEditProductFrame.show();
                        otEditProductFrame.setStatus("Loading product...");
                        // CategoryFrame must post a Product as the event arg.
                        otEditProductFrame.load((Product)evt.arg);
                        otEditProductFrame.setStatus("done");
                        otEditProductFrame.setCursor(Frame.DEFAULT_CURSOR);
                        }
                    return true;
                    }

		if(evt.target instanceof ProductFrame){
                    // ProductFrame must post a String as the event arg.
                    if(((String)evt.arg).equals("clickedButtonCategory")){//user clicked button
                        otEditProductFrame.hide();//not independent simultaneous windows
                        otEditCategoryFrame.setCursor(Frame.WAIT_CURSOR);
                        otEditCategoryFrame.show();
                        otEditCategoryFrame.setCursor(Frame.DEFAULT_CURSOR);
                        }
                    return true;
                    }
		
                if(evt.target instanceof ImageButtonBar){
                    int event;
                    // A null or non-Integer argument makes intValue or the cast throw, so event
                    // becomes 0 and opens the Payments dialog.
                    try{event=((Integer)evt.arg).intValue();}catch(Exception e){event=0;}
                    switch(event){ // NOTE:must be zero-based
                        case 0://Payments button
                                helpingFrame.setCursor(Frame.WAIT_CURSOR);
                                new PaymentDialog(helpingFrame,this,vendor,"Modify payment method",null,"Ok","Cancel",true);
                                helpingFrame.setCursor(Frame.DEFAULT_CURSOR);
                                break;
                        case 1://Tax button
                                helpingFrame.setCursor(Frame.WAIT_CURSOR);
                                new TaxDialog(helpingFrame,this,vendor,"Modify sales tax rate",null,"Ok","Cancel",true);
                                helpingFrame.setCursor(Frame.DEFAULT_CURSOR);
                                break;
                        case 2://Shipping button
                                helpingFrame.setCursor(Frame.WAIT_CURSOR);
                                new ShippingDialog(helpingFrame,this,vendor,"Modify shipping charge",null,"Ok","Cancel",true);
                                helpingFrame.setCursor(Frame.DEFAULT_CURSOR);
                                break;
                        case 3://Products button
                                helpingFrame.setCursor(Frame.WAIT_CURSOR);
                                otEditCategoryFrame.setCursor(Frame.WAIT_CURSOR);
                                otEditCategoryFrame.show();
                                otEditCategoryFrame.setCursor(Frame.DEFAULT_CURSOR);
                                // The setup frame is disposed while the category editor is open.
                                // The next start or Refresh shows it again.
                                helpingFrame.hide();
                                helpingFrame.setCursor(Frame.DEFAULT_CURSOR);
                                helpingFrame.dispose();
                                break;
                        case 4://Customer button
                                helpingFrame.setCursor(Frame.WAIT_CURSOR);
                                new CustomerDialog(helpingFrame,this,vendor,"Customer Database",null,"Ok","Cancel",true);
                                helpingFrame.setCursor(Frame.DEFAULT_CURSOR);
                                break;
                        case 5://Environment button
                                helpingFrame.setCursor(Frame.WAIT_CURSOR);
                                new PasswordDialog(helpingFrame,this,vendor,"Change logon password",null,"Ok","Cancel",true,true);
                                helpingFrame.setCursor(Frame.DEFAULT_CURSOR);
                                break;
                        }
                    }
                }

            return super.handleEvent(evt);
            }
            
            void handlePostEvtLogin(String statusString){ //choice is type of action (char) and data
                // A null argument is treated as '1'. A non-null argument must be at least one
                // character long. Example: "2..." gives command '2'.
                char command=statusString!=null?statusString.charAt(0):'1';//hide if statusString==null
                switch(command){
                    case '0'://changed password
                    case '1'://hide
                        // A password change and a cancel both return the frame to the login
                        // button.
                        disableStoreSetupChoices();
                        break;
                    case '2':
                        loginOK=true;
                        enableStoreSetupChoices();
                        // enableStoreSetupChoices does not re-enable a bar that was disabled
                        // earlier, so it is enabled explicitly here.
                        otButtonBar.enable();
                        break;
                    }
                }
            

	//END: user defined methods

	}
