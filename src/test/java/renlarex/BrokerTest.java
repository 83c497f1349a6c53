/*
 * Tests that drive a Broker with its Swing window and check what it writes to its log text area
 * and shows in its lists. Each test loads the scenario document with addDocument or the add
 * button, then brokers one or more RFA documents with brokerRfa and reads the matches list.
 * Matching and resource assertions depend on the scenario being loaded first. Some tests also edit
 * the broker's current OntModel directly to call weight and bound helpers.
 */
package renlarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import javax.swing.JList;

import com.hp.hpl.jena.datatypes.xsd.XSDDatatype;
import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.rdf.model.Literal;

import org.junit.After;
import org.junit.Test;

/**
 * Drives Broker as main creates it, with its window; needs a display (xvfb-run -a).
 */
public class BrokerTest {

    static final String SCENARIO = "http://ontologies.example/scenario5.owl";
    static final String RFA5 = "http://ontologies.example/rfa5.owl";
    static final String DOMAIN = "http://rfa.example/ontologies/rfaDomain.owl#";

    /**
     * JUnit creates a new test instance for every test method, so each test gets its own Broker
     * and window.
     */
    Broker broker = new Broker();

    @After
    public void closeWindow() {
        // Disposing the window after each test keeps one window per Broker from piling up across
        // the test run.
        broker.myBrokerInterface.dispose();
    }

    /**
     * The log only grows during a test, so assertions look for substrings rather than comparing
     * the whole text.
     */
    String says() {
        return broker.myBrokerInterface.jTextArea2.getText();
    }

    /**
     * Copies the list model's elements in index order; an empty model gives an empty list.
     */
    static List contents(JList list) {
        Vector items = new Vector();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            items.add(list.getModel().getElementAt(i));
        }
        return items;
    }

    List matches() {
        return contents(broker.myBrokerInterface.matchesList);
    }

    @Test
    public void startInitialisesAndEnablesAdd() {
        // These messages are expected in the log as soon as the Broker is constructed, before any
        // document is added.
        assertTrue(says().contains("Database Initialization... OK!"));
        assertFalse(says().contains("Could Not Establish Database Connection"));
        assertTrue(says().contains("Jena Framework Initialization... OK!"));
        assertTrue(broker.myBrokerInterface.addResourceButton.isEnabled());
    }

    @Test
    public void addListsClassesAndResources() {
        // Adding through the button loads the scenario, so its class URIs and six resource names
        // appear in the lists.
        broker.myBrokerInterface.addResourceButton.doClick();
        List classes = contents(broker.myBrokerInterface.loadedDocumentsList);
        assertTrue(classes.contains(SCENARIO + "#Larissa"));
        assertTrue(classes.contains("http://rfa.example/ontologies/rfaDomain.owl#resTransportProfile"));
        assertEquals(new HashSet(Arrays.asList("Truck1", "Truck2", "Truck3", "SmallVan", "OliveFarm", "Warehouse")),
                new HashSet(contents(broker.myBrokerInterface.availableResourcesList)));
    }

    @Test
    public void removeTakesTheDocumentOutAndItCanBeAddedAgain() {
        broker.addDocument(SCENARIO);
        broker.brokerRfa(RFA5);
        // After removal the scenario's classes and resources are gone, and brokering again yields
        // no matches until the document is added back.
        broker.removeDocument(SCENARIO);
        assertFalse(contents(broker.myBrokerInterface.loadedDocumentsList).contains(SCENARIO + "#Larissa"));
        assertTrue(contents(broker.myBrokerInterface.availableResourcesList).isEmpty());
        assertTrue(says().contains("resourceProfileClass is null"));
        broker.brokerRfa(RFA5);
        assertTrue(matches().isEmpty());

        broker.addDocument(SCENARIO);
        // The same six resources as in addListsClassesAndResources come back after re-adding.
        assertEquals(6, contents(broker.myBrokerInterface.availableResourcesList).size());
        broker.brokerRfa(RFA5);
        assertEquals(Arrays.asList("Chain : Truck1 --> Truck2"), matches());
    }

    @Test
    public void transportRfaListsChainsWithinItsWeight() {
        broker.addDocument(SCENARIO);
        broker.brokerRfa(RFA5);
        assertEquals(Arrays.asList("Chain : Truck1 --> Truck2"), matches());
    }

    @Test
    public void provideRfaChainsProviderToTransport() {
        broker.addDocument(SCENARIO);
        broker.brokerRfa(RFA5);
        String provide = getClass().getResource("/provide.owl").toString();
        // Only the provide chain remains listed, so each brokerRfa call replaces the matches
        // rather than appending to them.
        broker.brokerRfa(provide);
        assertEquals(Arrays.asList("Chain : OliveFarm --> Truck3"), matches());

        // A later request of 30 olives replaces the computed weight instead of adding a second one.
        OntModel model = broker.currentModel;
        model.read(provide);
        model.getIndividual("http://ontologies.example/provide.owl#olivesGoods").setPropertyValue(
                model.getOntProperty(DOMAIN + "requestQuantity"), model.createTypedLiteral(30, XSDDatatype.XSDnonNegativeInteger));
        // With 30 requested, the expected single hasWeight value is 300; a one-element list shows
        // the earlier weight was replaced rather than kept alongside.
        Individual weight = broker.createWeightRestrictionInput(model.getIndividual("http://ontologies.example/provide.owl#olivesToAthens"));
        assertEquals(Arrays.asList(model.createTypedLiteral(300, XSDDatatype.XSDnonNegativeInteger)),
                weight.listPropertyValues(model.getOntProperty(DOMAIN + "hasWeight")).toList());
    }

    @Test
    public void boundsFollowTheResourcesBoundKind() {
        broker.addDocument(SCENARIO);
        OntModel model = broker.currentModel;
        Individual exact = model.getOntClass(DOMAIN + "ExactBoundInput").createIndividual("exact");
        Individual minimum = model.getOntClass(DOMAIN + "MinimumBoundInput").createIndividual("minimum");
        Individual maximum = model.getOntClass(DOMAIN + "MaximumBoundInput").createIndividual("maximum");
        Literal low = model.createTypedLiteral(20, XSDDatatype.XSDnonNegativeInteger);
        Literal high = model.createTypedLiteral(50, XSDDatatype.XSDnonNegativeInteger);
        // Expected: an exact 50 meets a minimum of 20, an exact 20 meets a maximum of 50, and a
        // minimum of 50 against a maximum of 20 does not match.
        assertTrue(broker.compareBoundLiterals(exact, null, high, minimum, low));
        assertTrue(broker.compareBoundLiterals(exact, null, low, maximum, high));
        assertFalse(broker.compareBoundLiterals(minimum, null, high, maximum, low));
    }

    @Test
    public void genericRfaListsDirectMatches() {
        broker.addDocument(SCENARIO);
        broker.brokerRfa(getClass().getResource("/generic.owl").toString());
        // Comparing as sets ignores the order in which matches are listed.
        assertEquals(new HashSet(Arrays.asList("Truck2", "Truck3", "SmallVan", "Warehouse")), new HashSet(matches()));
    }

    @Test
    public void rfaDocumentsWithoutAProfileAreReported() {
        // Brokering a document without a service profile, and then the scenario itself, should
        // each report its own message.
        broker.brokerRfa(getClass().getResource("/ont-policy.rdf").toString());
        assertTrue(says().contains("There is no Service Profile in the given URL"));
        broker.addDocument(SCENARIO);
        broker.brokerRfa(SCENARIO);
        assertTrue(says().contains("There is no Profile Class in the loaded Documents!"));
    }
}
