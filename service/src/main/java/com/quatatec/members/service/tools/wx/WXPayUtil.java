/*
 * Parses a WeChat Pay XML message into a flat map of the root element's direct child elements.
 */
package com.quatatec.members.service.tools.wx;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 微信支付 XML 报文工具.
 */
public class WXPayUtil {

    /** 把 &lt;xml&gt; 下的一级元素转成 Map(外部实体已禁用) */
    public static Map<String, String> xmlToMap(String strXML) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Rejecting any DOCTYPE stops entity declarations before parsing, together with the
        // feature flags that follow.
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        factory.setXIncludeAware(false);
        factory.setExpandEntityReferences(false);
        NodeList nodes = factory.newDocumentBuilder()
                .parse(new ByteArrayInputStream(strXML.getBytes(StandardCharsets.UTF_8)))
                .getDocumentElement().getChildNodes();
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            // Whitespace text between elements is skipped; only element nodes become entries.
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                // A repeated tag keeps its last value. Nested children's text is joined into the
                // parent's value.
                data.put(node.getNodeName(), node.getTextContent());
            }
        }
        return data;
    }
}
