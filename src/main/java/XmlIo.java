/*
 * Static helpers over the JDK DOM and transformer APIs: parse a file into a Document, create an
 * empty one, and write one back out with indentation. Each call builds a fresh factory and
 * builder, so no parser or transformer state is shared between calls.
 */
import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlIo
{
    public static Document read(String path) throws Exception
    {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
    }

    public static Document newDocument() throws Exception
    {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    }

    public static void write(Document doc, String path) throws Exception
    {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        // INDENT requests line breaks between elements; the indent width is left to the
        // transformer's default.
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.transform(new DOMSource(doc), new StreamResult(new File(path)));
    }

    public static ArrayList<Element> getChildElements(Element parent, String tagName)
    {
        ArrayList<Element> result = new ArrayList<>();
        // Scans direct children only, not deeper descendants, unlike getElementsByTagName.
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
        {
            // Text, comment and other non-element nodes fail the instanceof check and are skipped;
            // the tag name must match exactly.
            if (child instanceof Element && ((Element)child).getTagName().equals(tagName))
            {
                result.add((Element)child);
            }
        }
        return result;
    }
}
// end class
