/*
 * Rewrites Hibernate mapping XML files line by line as plain text. A table attribute's value is
 * replaced by the mapping's new tag name, and column or name values inside that class are replaced
 * by the mapping's new attribute name for that table. The parseState machine decides how each line
 * is treated: the initial state looks for table=, the table state waits for a column line or the
 * closing class tag, and the column state rewrites one name and returns. Output goes to a
 * temporary sibling file that then replaces the original.
 */
package de.dorsalix.checkerberry.cockpit.hibernate.file;

import de.dorsalix.checkerberry.cockpit.file.FileVisitor;
import de.dorsalix.checkerberry.cockpit.mapping.XmlReplacementMapping;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.jdom.JDOMException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HibernateMappingFileVisitor implements FileVisitor {

    private static final Logger LOG = LoggerFactory.getLogger(HibernateMappingFileVisitor.class);

    private XmlReplacementMapping xmlReplacementMapping;

    /**
     * The state belongs to the visitor, so each file starts in whatever state the previous file's
     * last line left.
     */
    private ParseState parseState = new InitialParseState();

    public HibernateMappingFileVisitor(XmlReplacementMapping xmlReplacementMapping) {
        this.xmlReplacementMapping = xmlReplacementMapping;
    }

    @Override
    public void visit(File xmlFile) throws JDOMException, IOException {
        BufferedReader reader = null;
        Writer writer = null;
        try {
            LOG.info("Visit " + xmlFile.getCanonicalPath());
            File tmpFile = getTmpFile(xmlFile);
            reader = new BufferedReader(new FileReader(xmlFile));
            writer = new BufferedWriter(new FileWriter(tmpFile));

            String line = null;
            while ((line = reader.readLine()) != null) {
                String updatedLine = parseState.handleLine(line);
                // Every output line ends with CRLF, including the last, whatever line endings the
                // input used.
                writer.append(updatedLine).append("\r\n");
            }
            // Both streams must be closed before the delete and rename. The finally block closes
            // them a second time, which has no further effect. A failed last write ends the visit
            // here, before the original is deleted.
            close(reader);
            writer.close();

            boolean success;
            // If the original cannot be deleted, no rename is attempted and the temporary file
            // stays beside it.
            if (xmlFile.delete()) {
                if (LOG.isInfoEnabled()) {
                    LOG.info("Rename " + tmpFile.getCanonicalPath() + " to " + xmlFile.getCanonicalPath());
                }
                success = tmpFile.renameTo(xmlFile);
                if (LOG.isInfoEnabled()) {
                    LOG.info("Renaming " + (success ? "succeeded." : "failed."));
                }
            }
        } finally {
            close(reader);
            close(writer);
        }
    }

    /**
     * Close failures are logged as warnings and swallowed, so closing in the finally block cannot
     * hide an exception from the try block.
     */
    private void close(Closeable closable) {
        if (closable != null) {
            try {
                closable.close();
            } catch (IOException ex) {
                LOG.warn("Error in close.", ex);
            }
        }
    }

    @Override
    public void beforeVisit(File xmlFile) throws IOException {
    }

    @Override
    public void afterVisit(File xmlFile) throws IOException {
    }

    /**
     * Picks a name beside the file that does not exist yet. For Order.hbm.xml it tries
     * Order.hbm.xml.tmp, then Order.hbm.xml.tmp0, Order.hbm.xml.tmp1 and so on.
     */
    private File getTmpFile(File file) {
        String tmpFileName = file.getName() + ".tmp";
        File tmpFile = new File(file.getParentFile(), tmpFileName);
        int index = 0;
        while (tmpFile.exists()) {
            tmpFile = new File(file.getParentFile(), tmpFileName + index);
            index++;
        }
        return tmpFile;
    }

    /**
     * handleLine returns the line to write and may switch parseState.
     */
    private interface ParseState {
        String handleLine(String line);
    }

    private abstract class DefaultParseState implements ParseState {
    }

    private class InitialParseState extends DefaultParseState {

        @Override
        public String handleLine(String line) {
            String prefix = "table=\"";
            int indexOfPrefix = line.toLowerCase().indexOf(prefix);
            if (indexOfPrefix >= 0) {
                // The replacement below looks for the attribute as the line writes it.
                prefix = line.substring(indexOfPrefix, indexOfPrefix + prefix.length());
                // Example: for <class name="Order" table="ORDERS">, splitting table="ORDERS"> at
                // quotes gives table=, ORDERS and >. So tableName is ORDERS, and table="ORDERS
                // becomes table=" followed by the new name.
                String[] splittedLine = line.substring(indexOfPrefix).split("\"");
                // A line that ends right after table=" splits into a single piece, because split
                // drops trailing empty strings, so this case is rejected.
                if (splittedLine.length < 2) {
                    throw new IllegalStateException("Table tag is separated from table name!");
                }
                String tableName = splittedLine[1];
                parseState = new InTableParseState(this, tableName);
                return line.replace(prefix + tableName, prefix + xmlReplacementMapping.getNewTagName(tableName));
            } else {
                return line;
            }
        }
    }

    private class InTableParseState extends DefaultParseState {

        private ParseState previousParseState;

        private String tableName;

        public InTableParseState(ParseState previousParseState, String tableName) {
            this.previousParseState = previousParseState;
            this.tableName = tableName;
        }

        @Override
        public String handleLine(String line) {
            // The search ignores case and matches any line containing column. That line goes
            // straight to the new column state, so it is rewritten in this same call.
            int indexOfColumn = line.toLowerCase().indexOf("column");
            if (indexOfColumn >= 0) {
                parseState = new InColumnParseState(this);
                return parseState.handleLine(line);
            } else {
                // The closing-tag check is case-sensitive and runs only when the line does not
                // mention column.
                if (line.indexOf("</class") >= 0) {
                    parseState = previousParseState;
                }
                return line;
            }
        }

        public String getTableName() {
            return tableName;
        }
    }

    private class InColumnParseState extends DefaultParseState {

        private InTableParseState inTableParseState;

        public InColumnParseState(InTableParseState inTableParseState) {
            this.inTableParseState = inTableParseState;
        }

        @Override
        public String handleLine(String line) {
            // column=" is preferred, and name=" covers a separate <column name="..."/> element. A
            // line with neither keeps the column state, so following lines are tried until one
            // matches.
            String prefix = "column=\"";
            int indexOfColumnAttribute = line.toLowerCase().indexOf(prefix);
            if (indexOfColumnAttribute < 0) {
                prefix = "name=\"";
                indexOfColumnAttribute = line.toLowerCase().indexOf(prefix);
            }
            if (indexOfColumnAttribute >= 0) {
                prefix = line.substring(indexOfColumnAttribute, indexOfColumnAttribute + prefix.length());
                String[] splittedLine = line.substring(indexOfColumnAttribute).split("\"");
                if (splittedLine.length < 2) {
                    throw new IllegalStateException("Column tag is separated from column name!");
                }
                String columnName = splittedLine[1];
                parseState = inTableParseState;
                // For <property name="total" column="TOTAL"/> in table ORDERS, column= is found
                // first, so the new value is getNewAttributeName("ORDERS", "TOTAL").
                return line.replace(prefix + columnName, prefix + xmlReplacementMapping.getNewAttributeName(inTableParseState.getTableName(), columnName));
            } else {
                return line;
            }
        }
    }
}
