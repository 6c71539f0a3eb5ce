/*
 * Checks how FilteredFileTraverser with XmlFileFilter and CollectingFileVisitor pick files below a
 * data folder, and how FileTreeNode joins paths into one tree. Before each test, files creates
 * a.xml, ab.xml, sub/deeper/b.XML and c.txt. collect traverses the folder with a wildcard filter
 * and returns the collected files. The tree tests add files through a first node, take its root
 * and turn on shrink, which shows a chain of single folders as one node with names joined by " /
 * ".
 */
package de.dorsalix.checkerberry.cockpit.file;

import static de.dorsalix.checkerberry.cockpit.MappingWorkbook.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.tree.TreeNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The cockpit's file tree: the .xml files below the directory that match the wildcard filter. */
public class FileTreeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File directory;

    @Before
    public void files() throws Exception {
        directory = folder.newFolder("data");
        text(new File(directory, "a.xml"), "<a/>");
        text(new File(directory, "ab.xml"), "<a/>");
        text(new File(directory, "sub/deeper/b.XML"), "<b/>");
        text(new File(directory, "c.txt"), "c");
    }

    private Set<File> collect(String filter) throws Exception {
        CollectingFileVisitor visitor = new CollectingFileVisitor(filter);
        // The traverser is built on directory, and the traversal starts at directory too.
        new FilteredFileTraverser(directory, new XmlFileFilter()).traverse(directory, visitor);
        return visitor.getCollectedFiles();
    }

    private Set<String> names(Set<File> files) {
        Set<String> names = new TreeSet<String>();
        for (File file : files) {
            names.add(file.getName());
        }
        return names;
    }

    @Test
    public void treeShowsTheMatchingXmlFiles() throws Exception {
        Set<File> files = collect("*");
        // c.txt is left out, while b.XML is kept despite its upper-case extension and its depth.
        assertEquals("[a.xml, ab.xml, b.XML]", names(files).toString());

        // as the window builds its tree: the first file starts it, the others join it
        FileTreeNode start = null;
        // The first file becomes the starting node and each further file is added through it, so
        // all of them end up in one tree.
        for (File file : files) {
            if (start == null) {
                start = new FileTreeNode(file);
            } else {
                new FileTreeNode(file, start);
            }
        }
        FileTreeNode root = start.getRoot();
        // Shrinking merges the folders from the root down to data into one top node ending in " /
        // data", and merges sub and deeper into "sub / deeper".
        root.setShrink(true);

        TreeNode top = root.getChildAt(0);
        assertEquals(1, root.getChildCount());
        assertTrue(top.toString().endsWith(" / data"));
        // data has three children: a.xml, ab.xml and the merged sub / deeper folder holding b.XML.
        assertEquals(3, top.getChildCount());
        Set<String> children = new TreeSet<String>();
        for (int i = 0; i < top.getChildCount(); i++) {
            children.add(top.getChildAt(i).toString());
        }
        assertEquals("[a.xml, ab.xml, sub / deeper]", children.toString());
    }

    @Test
    public void everyPathJoinsTheTreeOnceAndIsFoundInTheShrunkView() throws Exception {
        File deeper = new File(directory, "sub/deeper");
        FileTreeNode start = new FileTreeNode(text(new File(directory, "Aa.xml"), "<a/>"));
        // "Aa" and "BB" hash alike
        new FileTreeNode(text(new File(directory, "BB.xml"), "<b/>"), start);
        // Added through start as well: a folder, a file that doesn't exist, and then b.XML and
        // e.xml below that folder.
        new FileTreeNode(deeper, start);
        new FileTreeNode(new File(directory, "missing.xml"), start);
        new FileTreeNode(new File(deeper, "b.XML"), start);
        new FileTreeNode(text(new File(deeper, "e.xml"), "<e/>"), start);
        TreeNode data = start.getParent();
        // data gets four children, Aa.xml, BB.xml, sub and missing.xml. So the two names that hash
        // alike stay apart, and the later files join below sub/deeper.
        assertEquals(4, data.getChildCount());

        start.getRoot().setShrink(true);
        // f.xml is added after shrinking and still appears under the merged node.
        new FileTreeNode(text(new File(deeper, "f.xml"), "<f/>"), start);
        TreeNode shrunk = data.getChildAt(2);
        assertEquals("sub / deeper", shrunk.toString());
        // The merged node shows b.XML, e.xml and f.xml, and getIndex finds its third child at
        // index 2.
        assertEquals(3, shrunk.getChildCount());
        assertEquals(2, shrunk.getIndex(shrunk.getChildAt(2)));
    }

    @Test
    public void wildcardsMatchNamesIgnoringCase() throws Exception {
        // ? matches exactly one character, so ab.xml is out, and case is ignored, so b.XML is in.
        assertEquals("[a.xml, b.XML]", names(collect("?.xml")).toString());
        // A*b.* matches ab.xml, with A matching the lower-case a.
        assertEquals("[ab.xml]", names(collect("A*b.*")).toString());
        // The filter must match the whole name, so a.x matches nothing.
        assertEquals("[]", names(collect("a.x")).toString());
        CollectingFileVisitor literalDot = new CollectingFileVisitor("a.xml");
        // The dot in the filter is literal, so aXxml, which a regex dot would match, is not
        // collected.
        literalDot.visit(new File("aXxml"));
        assertTrue(literalDot.getCollectedFiles().isEmpty());
    }
}
