/*
 * Joins a WifiEntry's network through WifiManager. connect picks a WifiConfiguration (the one
 * attached to the entry, a saved one found by network id, or a new one built from SSID, security
 * type and password), then addAndEnable registers, enables, saves and reconnects it. getPassword
 * screens the entry's shared password by security type before createConfiguration writes it into
 * WEP, PSK or enterprise fields. Each failure along the path surfaces as a network id of -1, which
 * connect also stores back on the entry.
 */
package com.qihoo.freewifi.plugin.wifi;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class WifiConnector
{

    protected Context context;

    protected WifiManager getWifiManager()
    {
        return WifiController.getWifiManager(context);
    }

    public WifiConnector(Context context)
    {
        this.context = context;
    }

	public int connect(WifiEntry entry)
	{
		WifiConfiguration config = null;
	   	// A saved id that no longer appears among the configured networks finds nothing, leaving
	   	// config null so addAndEnable returns -1.
	   	if(entry.getConfiguration() != null)
	    	config = entry.getConfiguration();
	    else
	    if(entry.getNetworkId() != -1)
	       config = findConfiguredNetwork(entry.getNetworkId());
	    else
	    	config = createConfiguration(entry);
	    int netId = addAndEnable(config);
	    // The id is written back even when it is -1, so a failed attempt resets the entry's
	    // network id.
	    entry.setNetworkId(netId);
	    return netId;
	}

    /**
     * Returns the network id on success, and -1 when config is null, adding or enabling fails,
     * saving fails, or reconnect returns false; only the add or enable failure shows a toast.
     */
    protected int addAndEnable(WifiConfiguration config)
    {
        int netId = -1;
        if(config != null)
        {
            WifiManager manager = getWifiManager();
            netId = config.networkId;
            // A configuration that already has an id is reused as is; only a new one, with id -1,
            // is added.
            if(netId == -1)
                netId = manager.addNetwork(config);
            int i;
            // Passing true to enableNetwork also disables the other configured networks, so the
            // system tries only this one.
            if(netId < 0 || !manager.enableNetwork(netId, true))
            {
                Toast.makeText(context, "获取WiFi id错误", 0).show();
                i = -1;
            } else
            if(manager.saveConfiguration())
            {
                i = netId;
                if(!manager.reconnect())
                    i = -1;
            } else
            {
                i = -1;
            }
            return i;
        } else
        {
            return -1;
        }
    }

    /**
     * The entry is not consulted; both branches disconnect whatever network is current and return
     * WifiManager's result.
     */
    public boolean disconnect(WifiEntry entry)
    {
        WifiManager manager = getWifiManager();
        if(entry != null)
            return manager.disconnect();
        else
            return manager.disconnect();
    }

    /**
     * Linear search for the first configured network with the given id; returns null when the list
     * is unavailable or no id matches.
     */
    private WifiConfiguration findConfiguredNetwork(int networkId)
    {
        WifiManager manager = getWifiManager();
        WifiConfiguration configuration = null;
        List<WifiConfiguration> configs = manager.getConfiguredNetworks();
        if(configs != null)
        {
            Iterator iterator = configs.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                WifiConfiguration temp = (WifiConfiguration)iterator.next();
                if(temp.networkId != networkId)
                    continue;
                configuration = temp;
                break;
            } while(true);
        }
        return configuration;
    }

    /**
     * Never returns null: a null entry or password gives "". Type 1 keeps only lengths 5 and 13,
     * type 2 only lengths 8 to 64, and any other length is replaced by a fixed fallback of an
     * accepted length. For example a type 2 password "abc" is replaced, while a 12-character one
     * passes unchanged; other types pass through.
     */
    public static String getPassword(WifiEntry entry) {
    	String password;
        int i;
        if(entry == null)
        {
            password = "";
        } else
        {
            password = entry.getSharedPassword();
            if(null == password)
                password = "";
            i = password.length();
            int securityType = entry.getSecurityType();
            if(securityType == 1)
            {
                if(i != 5 && i != 13)
                    password = "b75ca";
                return password;
            }
            if(securityType == 2 && (i < 8 || i > 64))
                password = "b75ca441";
        }
        return password;
    }

	/**
	 * Builds a new, unsaved configuration from the entry, or null for a security type outside 0 to
	 * 3, which makes addAndEnable return -1.
	 */
	@TargetApi(18)
	private WifiConfiguration createConfiguration(WifiEntry entry) {
		WifiConfiguration config = new WifiConfiguration();
		// The SSID is wrapped in quotes on every API level.
		if (Build.VERSION.SDK_INT >= 21) {
			config.SSID = WifiEntry.quote(entry.getSsid());
		} else {
			config.SSID = WifiEntry.quote(entry.getSsid());
		}

		String shareKey = entry.getShareKey();
		String password = getPassword(entry);

		switch (entry.getSecurityType()) {
			case 0:
				config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
				break;
			case 1:
				config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
				config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
				config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
				if (!TextUtils.isEmpty(password)) {
					int length = password.length();
					// Hex keys of 10, 26 or 58 digits are stored raw; anything else is wrapped in
					// double quotes as ASCII text. For example 0123456789 goes in as is, while
					// abcde is stored quoted.
					if ((length == 10 || length == 26 || length == 58) && password.matches("[0-9A-Fa-f]*")) {
						config.wepKeys[0] = password;
					} else {
						config.wepKeys[0] = "\"" + password + "\"";
					}
				}

				break;
			case 2:
				config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

				if (!TextUtils.isEmpty(password)) {
					// Exactly 64 hex digits is taken as a raw key; any other password is quoted so
					// it is treated as a passphrase.
					if (password.matches("[0-9A-Fa-f]{64}"))
						config.preSharedKey = password;
					else
						config.preSharedKey = '\"' + password + '\"';
				}

				break;
			case 3:
				WifiEnterpriseConfig enterpriseConfig = null;
				// If construction throws, enterpriseConfig stays null and the reflective branch
				// below runs instead, as it does below API 18.
				if (Build.VERSION.SDK_INT >= 18) {
					try {
						enterpriseConfig = new WifiEnterpriseConfig();
					} catch (Exception e) {
					}
				}

				if (enterpriseConfig != null) {
					config.enterpriseConfig = enterpriseConfig;

					config.enterpriseConfig.setEapMethod(0);
					config.enterpriseConfig.setPhase2Method(0);

					config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
					config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);

					// The share key becomes the login identity and the screened password the
					// credential.
					config.enterpriseConfig.setIdentity(shareKey);
					config.enterpriseConfig.setAnonymousIdentity(null);
					config.enterpriseConfig.setPassword(password);
				} else {
					try {
						Field eapField = null;
						Field phase2Field = null;
						Field anonymousIdentityField = null;
						Field caCertField = null;
						Field privateKeyField = null;
						Field identityField = null;
						Field passwordField = null;
						Field clientCertField = null;
						Class enterpriseFieldName = null;

						// Scans WifiConfiguration's public member classes for EnterpriseField; the
						// variable stays null when none matches.
						for (Class clazz : WifiConfiguration.class.getClasses()) {
							String name = clazz.getName();
							if (name.equals("android.net.wifi.WifiConfiguration$EnterpriseField")) {
								enterpriseFieldName = clazz;
							}
						}

						// Without the EnterpriseField class the fields are plain strings set directly.
						boolean isSetField = enterpriseFieldName == null;

						// A field name that is not found leaves its variable null; using it below
						// throws NullPointerException, which the outer catch prints, and the
						// configuration is returned with only the values set before that point.
						for (Field field : WifiConfiguration.class.getFields()) {
							String name = field.getName();

							if (name.equals("anonymous_identity")) {
								anonymousIdentityField = field;
							} else if (name.equals("ca_cert")) {
								caCertField = field;
							} else if (name.equals("client_cert")) {
								clientCertField = field;
							} else if (name.equals("eap")) {
								eapField = field;
							} else if (name.equals("identity")) {
								identityField = field;
							} else if (name.equals("password")) {
								passwordField = field;
							} else if (name.equals("phase2")) {
								phase2Field = field;
							} else if (name.equals("private_key")) {
								privateKeyField = field;
							}
						}

						if (!isSetField) {
							Method setValue = null;
							// setValue is found by name; each enterprise field holds an object
							// whose value is set by invoking setValue on that object.
							for (Method method : enterpriseFieldName.getMethods()) {
								if (method.getName().trim().equals("setValue")) {
									setValue = method;
								}
							}
							setValue.invoke(eapField.get(config), "PEAP");
							setValue.invoke(phase2Field.get(config), "");
							setValue.invoke(anonymousIdentityField.get(config), "");
							setValue.invoke(caCertField.get(config), "");
							setValue.invoke(privateKeyField.get(config), "");
							setValue.invoke(identityField.get(config), shareKey);
							setValue.invoke(passwordField.get(config), password);
							setValue.invoke(clientCertField.get(config), "");
						} else {
							eapField.set(config, "PEAP");
							phase2Field.set(config, "");
							anonymousIdentityField.set(config, "");
							caCertField.set(config, "");
							privateKeyField.set(config, "");
							identityField.set(config, shareKey);
							passwordField.set(config, password);
							clientCertField.set(config, "");
						}

						Field field = null;
						// A separate try, so missing adhocSSID or frequency fields only print a
						// trace and leave the enterprise settings in place.
						try {
							field = WifiConfiguration.class.getField("adhocSSID");
							Field field2 = WifiConfiguration.class.getField("frequency");
							field.setBoolean(config, false);
							field2.setInt(config, 2462);
						} catch (Exception err) {
							err.printStackTrace();
						}
					} catch (Exception err) {
						err.printStackTrace();
					}
				}
				break;
			default:
				config = null;
		}

		return config;
	}

}
