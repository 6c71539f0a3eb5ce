/*
 * Rewrites one XML file at a time with a replacement mapping, renaming tags and attributes and
 * dropping or adding attributes. beforeVisit copies the file to a working copy and marks blank
 * lines after the header with a comment. visit parses that copy, rewrites the root's direct
 * children and saves the copy pretty-printed. afterVisit copies it back without the markers and
 * replaces the original. The three calls share the working-copy field, so for each file they must
 * run in that order.
 */
package de.dorsalix.checkerberry.cockpit.file;

import de.dorsalix.checkerberry.cockpit.mapping.AttributeCreator;
import de.dorsalix.checkerberry.cockpit.mapping.XmlReplacementMapping;
import de.dorsalix.checkerberry.common.util.FileUtility;
import de.dorsalix.checkerberry.common.util.StringUtility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConverterFileVisitor implements FileVisitor {

	private static final Logger LOG = LoggerFactory.getLogger(ConverterFileVisitor.class);
	/**
	 * Lets blank lines survive pretty-printing: it is written in place of each blank line and
	 * stripped again afterwards.
	 */
	private static final String LINE_BREAK_COMMENT = "<!-- LINEBREAK -->";

	private XmlReplacementMapping xmlMapping;
	private XMLOutputter outputter;
	/**
	 * Set by beforeVisit, read by visit and afterVisit, and reset to null once the original has
	 * been replaced.
	 */
	private File currentWorkingFile;

	public ConverterFileVisitor(XmlReplacementMapping mapping) {
		xmlMapping = mapping;
		Format format = Format.getPrettyFormat();
		format.setIndent("    ");
		outputter = new XMLOutputter(format);
	}

	@SuppressWarnings("unchecked")
	public void visit(File xmlFile) throws JDOMException, IOException {
		// Parses the working copy from beforeVisit rather than the given file, so beforeVisit must
		// have run first.
		Document document = createDocument(currentWorkingFile);
		Element rootElement = document.getRootElement();

		// Only direct children of the root are converted; deeper elements and the root itself keep
		// their names.
		for (Iterator<Element> iterator = rootElement.getChildren().iterator(); iterator.hasNext();) {
			Element element = iterator.next();
			updateElement(element);
		}
		// Overwrites the working copy; the original stays untouched until afterVisit.
		saveDocument(document, currentWorkingFile);
	}

	private void saveDocument(Document document, File targetFile) throws IOException {
		Writer writer = null;
		try {
			writer = new OutputStreamWriter(new FileOutputStream(targetFile), "UTF8");
			outputter.output(document, writer);
			// Closed here as well, so a failed last write is not dropped by the close below.
			writer.close();
		} finally {
			FileUtility.close(writer);
		}
	}

	@SuppressWarnings("unchecked")
	private void updateElement(Element element) {
		// The old name is kept because every mapping lookup below is keyed by the tag name before
		// renaming.
		String oldName = element.getName();

		String newName = xmlMapping.getNewTagName(oldName);
		element.setName(newName);

		// delete or replace attributes
		for (Iterator iterator = element.getAttributes().iterator(); iterator.hasNext();) {
			Attribute attribute = (Attribute) iterator.next();
			String oldAttributeName = attribute.getName();
			if (xmlMapping.isRemovedAttribute(oldName, oldAttributeName)) {
				// Should delete
				iterator.remove();
			} else {
				String newAttributeName = xmlMapping.getNewAttributeName(oldName, oldAttributeName);
				// If another attribute already has the target name, this one is removed instead of
				// renamed, so the element never ends up with two attributes of one name.
				Attribute existingAttribute = element.getAttribute(newAttributeName);
				if (existingAttribute != null && !existingAttribute.equals(attribute)) {
					iterator.remove();
				} else {
					attribute.setName(newAttributeName);
				}
			}
		}

		// add new attributes
		List<String> newAttributes = xmlMapping.getNewAttributes(oldName);
		for (Iterator<String> iterator = newAttributes.iterator(); iterator.hasNext();) {
			String newAttributeName = iterator.next();
			// An attribute already present, for example one renamed above, is left as it is. A new
			// attribute with no creator throws and aborts the whole file.
			if (element.getAttribute(newAttributeName) == null) {
				AttributeCreator attributeCreator = xmlMapping.getAttributeCreator(oldName, newAttributeName);
				if (attributeCreator != null) {
					String attributeValue = attributeCreator.getAttributeValue(element, newAttributeName);
					element.setAttribute(newAttributeName, attributeValue);
				} else {
					throw new IllegalStateException("Default value missing for new attribute " + oldName + "/" + newAttributeName);
				}
			}
		}
	}

	private Document createDocument(File xmlFile) throws JDOMException, IOException {
		LOG.info("Loading file: " + xmlFile.getName());
		// Uses the Xerces SAX parser with validation, external DTD loading and external entities
		// switched off, so parsing reads nothing beyond the file itself.
		SAXBuilder builder = new SAXBuilder("org.apache.xerces.parsers.SAXParser");
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		builder.setFeature("http://xml.org/sax/features/validation", false);
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setValidation(false);
		return builder.build(xmlFile);
	}

	public void beforeVisit(File file) throws IOException {
		boolean isAfterHeader = false;

		BufferedReader reader = null;
		Writer writer = null;
		try {
			currentWorkingFile = getTmpFile(file);
			currentWorkingFile.deleteOnExit();
			if (LOG.isDebugEnabled()) {
				LOG.debug("Copy file " + file.getName() + " to " + currentWorkingFile.getName());
			}
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF8"));
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(currentWorkingFile), "UTF8"));
			for (String line = null; (line = reader.readLine()) != null;) {
				// Trimming drops the original indentation, which the pretty printer rebuilds.
				line = line.trim();
				if (isAfterHeader && StringUtility.isEmpty(line)) {
					// store linebreak
					writer.append(LINE_BREAK_COMMENT);
				} else {
					if (!isAfterHeader) {
						// The header ends with the first line that opens an element, meaning it
						// starts with "<" but not "<!" or "<?". Blank lines before it are kept as
						// empty lines rather than markers.
						isAfterHeader = line.startsWith("<") && !line.startsWith("<!") && !line.startsWith("<?");
					}
					writer.append(line);
				}
				// Every line is ended with CRLF, whatever line ending the source used.
				writer.append("\r\n");
			}
			writer.close();
		} finally {
			FileUtility.close(reader);
			FileUtility.close(writer);
		}
	}

	public void afterVisit(File file) throws IOException {
		BufferedReader reader = null;
		Writer writer = null;
		try {
			File tmpFile = getTmpFile(file);
			if (LOG.isDebugEnabled()) {
				LOG.debug("Copy file " + currentWorkingFile.getName() + " to " + tmpFile.getName());
			}
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(currentWorkingFile), "UTF8"));
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmpFile), "UTF8"));
			for (String line = null; (line = reader.readLine()) != null;) {
				// indexOf also catches the marker when the printer has indented it; its line
				// becomes empty, which restores the blank line.
				if (line.indexOf(LINE_BREAK_COMMENT) < 0) {
					writer.append(line);
				}
				writer.append("\r\n");
			}

			// Closed before the delete and rename so neither file is still held open. A failed last
			// write of the copy ends the conversion here, before the original is deleted.
			FileUtility.close(reader);
			writer.close();

			if (LOG.isDebugEnabled()) {
				LOG.debug("Rename file " + tmpFile.getName() + " to " + file.getName());
			}
			// If the delete fails, the original and the converted copy both stay in place and the
			// file aborts with an exception.
			if (file.delete()) {
				if (!tmpFile.renameTo(file)) {
					throw new IllegalStateException("Datei " + tmpFile.getName() + " konnte nicht in " + file.getName() + " umbenannt werden!");
				}
			} else {
				throw new IllegalStateException("Datei " + file.getName() + " konnte nicht gelöscht werden!");
			}

			if (LOG.isDebugEnabled()) {
				LOG.debug("Delete file " + currentWorkingFile.getName());
			}
			// A failed delete is only logged; the deleteOnExit set in beforeVisit still covers the
			// working copy.
			if (!currentWorkingFile.delete()) {
				if (LOG.isDebugEnabled()) {
					LOG.debug("Deleting file " + currentWorkingFile.getName() + " failed.");
				}
			}
			currentWorkingFile = null;
		} finally {
			FileUtility.close(reader);
			FileUtility.close(writer);
		}
	}

	private File getTmpFile(File file) {
		// Picks the first free name: "a.xml.tmp", then "a.xml.tmp0", "a.xml.tmp1" and so on. In
		// afterVisit the working copy usually holds "a.xml.tmp", so the copy back gets
		// "a.xml.tmp0".
		String tmpFileName = file.getName() + ".tmp";
		int index = 0;
		File tmpFile = new File(file.getParentFile(), tmpFileName);
		while (tmpFile.exists()) {
			tmpFile = new File(file.getParentFile(), tmpFileName + index);
			index++;
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug("Creating new tmp file: " + tmpFile.getAbsolutePath());
		}
		return tmpFile;
	}
}
