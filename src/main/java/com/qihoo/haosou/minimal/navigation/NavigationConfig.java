/*
 * Reads the navigation XML with a DOM parser and keeps two results: channel entries from every
 * "channal" element, and one NavigationGroup from the first "navigation" element with a supported
 * version. parse must run before the getters; they return null until then, or when a section is
 * missing. Parser and IO exceptions are logged and leave both fields unchanged.
 * NumberFormatException from the helpers is not caught and propagates out of parse. Each helper
 * turns one element into a bean (ChannelItem, NavigationStyle or SdkRange), and parseExtras splits
 * "k=v|k2=v2" strings into maps.
 */
package com.qihoo.haosou.minimal.navigation;

import android.text.TextUtils;

import com.qihoo.haosou.minimal.util.ColorUtil;
import com.qihoo.haosou.msearchpublic.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class NavigationConfig {
    private List<ChannelItem> channels;
    private NavigationGroup navigation;

    public void parse(InputStream in) {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db;
        try {
            db = dbf.newDocumentBuilder();
            Document doc = db.parse(in);
            // normalize merges adjacent text nodes, so reading the first child of an element such
            // as images yields its whole text.
            doc.getDocumentElement().normalize();

            // Matches elements named exactly "channal", at any depth in the tree.
            NodeList channelList = doc.getElementsByTagName("channal");
            // getElementsByTagName returns an empty list when nothing matches, so with no such
            // elements channels stays null.
            if(null != channelList && channelList.getLength() > 0) {
                channels = parseChannels(channelList);
            }

            NodeList navigationList = doc.getElementsByTagName("navigation");
            if(null != navigationList && navigationList.getLength() > 0) {
                navigation = parseNavigation(navigationList);
            }
        } catch (ParserConfigurationException e) {
            Logger.logException(e);
        } catch (SAXException e) {
            Logger.logException(e);
        } catch (IOException e) {
            Logger.logException(e);
        }
    }

    /**
     * Returns a group for the first navigation element whose version passes and ignores any later
     * ones. For example, versions "1.0" then "1.1" yield the second element. Returns null when
     * none qualifies.
     */
    private NavigationGroup parseNavigation(NodeList navigationList) {
        if(null != navigationList) {
            int len = navigationList.getLength();
            for (int i = 0; i < len; i++) {
                Element nodes = (Element) navigationList.item(i);
                String version = nodes.getAttribute("version");
                if(isSupportedVersion(version)) {
                    NavigationGroup navigationGroups = new NavigationGroup();
                    navigationGroups.setVersion(version);
                    List<SdkRange> sdkRanges = new ArrayList<SdkRange>();
                    NodeList nodeList=nodes.getChildNodes();
                    for(int j = 0; j< nodeList.getLength(); j++ ) {
                        // Only element children are handled; whitespace text nodes between tags
                        // are skipped.
                        if(((Node)nodeList.item(j)).getNodeType() == Node.ELEMENT_NODE){
                            Node ilist=(Node)(nodeList.item(j));
                            if("images".equals(ilist.getNodeName())) {
                                // The images value is the text held in the element's first child
                                // node.
                                navigationGroups.setImages(ilist.getFirstChild().getNodeValue());
                            } else if("text".equals(ilist.getNodeName())) {
                                NavigationStyle navigationStyle = parseTextStyle((Element)nodeList.item(j));
                                navigationGroups.setText(navigationStyle);
                            } else if("items".equals(ilist.getNodeName())) {
                                // Each items element adds one SdkRange, in document order, so
                                // several ranges are allowed.
                                SdkRange sdkRange = parseItem((Element)nodeList.item(j));
                                sdkRanges.add(sdkRange);
                            }
                        }
                    }
                    navigationGroups.setItems(sdkRanges);
                    return navigationGroups;
                }
            }
        }
        return null;
    }

    /**
     * Only "1.1" passes, compared ignoring case; an empty or missing version attribute fails.
     */
    private boolean isSupportedVersion(String version) {
        if("1.1".equalsIgnoreCase(version)) {
            return true;
        }
        return false;
    }

    /**
     * Scans direct child elements named intent_extras and parses their value attribute; if several
     * have a value, the last one wins. Returns null rather than an empty map when none has a
     * value, which lets parseChannels fall back to the attribute form.
     */
    private Map<String,String> parseIntentExtras(Element nodes) {
        NodeList nodeList = nodes.getChildNodes();
        Map<String,String> map = null;
        for(int j = 0; j< nodeList.getLength(); j++ ) {
            if (((Node) nodeList.item(j)).getNodeType() == Node.ELEMENT_NODE) {
                if ("intent_extras".equals(nodeList.item(j).getNodeName())) {
                    Element element = (Element) nodeList.item(j);
                    if(null != element) {
                        String str = element.getAttribute("value");
                        if(!TextUtils.isEmpty(str)) {
                            map = parseExtras(str);
                        }
                    }
                }
            }
        }
        return map;
    }

    /**
     * color goes through ColorUtil.parseColor with -1 as the fallback argument and is left unset
     * when empty. size must be numeric: a missing attribute reads as "", and parseInt throws.
     */
    private NavigationStyle parseTextStyle(Element navigation) {
        NavigationStyle navigationStyle = new NavigationStyle();
        String color = navigation.getAttribute("color");
        if(!TextUtils.isEmpty(color)) {
            navigationStyle.setColor(ColorUtil.parseColor(color, -1));
        }
        navigationStyle.setFont(navigation.getAttribute("font"));
        navigationStyle.setSize(Integer.parseInt(navigation.getAttribute("size")));
        return navigationStyle;
    }

    /**
     * min_sdk and max_sdk are required integers; item is stored as the raw string and is not split
     * into groups here.
     */
    private SdkRange parseItem(Element item) {
        SdkRange sdkRange = new SdkRange();
        sdkRange.setMinSdk(Integer.parseInt(item.getAttribute("min_sdk")));
        sdkRange.setMaxSdk(Integer.parseInt(item.getAttribute("max_sdk")));
        sdkRange.setItem(item.getAttribute("item"));
        return sdkRange;
    }

    private List<ChannelItem> parseChannels(NodeList channelList) {
        List<ChannelItem> channelItemLinkedList = null;
        if(channelList != null) {
            channelItemLinkedList = new ArrayList<ChannelItem>();
            int len = channelList.getLength();
            for (int i = 0; i < len; i++) {
                ChannelItem info = new ChannelItem();
                Element nodes = (Element) channelList.item(i);
                // getAttribute returns "" for a missing attribute, so a missing index makes
                // parseInt throw out of parse.
                info.setIndex(Integer.parseInt(nodes.getAttribute("index")));
                info.setType(nodes.getAttribute("type"));
                info.setName(nodes.getAttribute("name"));
                info.setIconName(nodes.getAttribute("iconname"));
                info.setAction(nodes.getAttribute("action"));
                // Optional attributes are set only when non-empty, so the item keeps its defaults
                // of null or 0 otherwise.
                if(!TextUtils.isEmpty(nodes.getAttribute("intent_flag"))) {
                    info.setIntentFlag(nodes.getAttribute("intent_flag"));
                }
                if(!TextUtils.isEmpty(nodes.getAttribute("uri"))) {
                    info.setUri(nodes.getAttribute("uri"));
                }
                if(!TextUtils.isEmpty(nodes.getAttribute("package_attr"))) {
					info.setPackageAttr(nodes.getAttribute("package_attr"));
				}
                if(!TextUtils.isEmpty(nodes.getAttribute("reacttime"))) {
					info.setReactTime(Long.parseLong(nodes.getAttribute("reacttime")));
				}
                if(!TextUtils.isEmpty(nodes.getAttribute("is_activity"))) {
                    info.setIsActivity(Integer.parseInt(nodes.getAttribute("is_activity")));
                }
                // Child intent_extras elements take priority over an intent_extras attribute.
                // parseIntentExtras runs twice, and the second call produces the map that is
                // stored.
                if(null != parseIntentExtras(nodes)){
                    info.setIntentExtras(parseIntentExtras(nodes));
                }else if(!TextUtils.isEmpty(nodes.getAttribute("intent_extras"))) {
                    String arg = nodes.getAttribute("intent_extras");
                    if(!TextUtils.isEmpty(arg)) {
                        Map<String, String> map = parseExtras(arg);
                        info.setIntentExtras(map);
                    }
                }
                channelItemLinkedList.add(info);
            }
        }
        return channelItemLinkedList;
    }

    /**
     * Splits on "|" into entries, then splits each entry on its first "=" only. For example,
     * "a=1|b=x=y|c" gives a→"1", b→"x=y", c→"". A later duplicate key overwrites an earlier one,
     * and empty input gives an empty map.
     */
    public Map<String, String> parseExtras(String extras) {
        Map<String, String> map = new HashMap<String, String>();
        if(!TextUtils.isEmpty(extras)) {
            String[] arr = extras.split("\\|");
            for(int i = 0; i < arr.length; i++) {
                String[] item = arr[i].split("=",2);
                if(item.length > 1) {
                    map.put(item[0],item[1]);
                }else{
                    map.put(item[0],"");
                }
            }
        }
        return map;
    }

    public List<ChannelItem> getChannels() {
        return channels;
    }

    public NavigationGroup getNavigation() {
        return navigation;
    }
}
