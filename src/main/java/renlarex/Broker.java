/*
 * Brokers requests against resource profiles held in one merged Jena ontology model, and shows
 * progress and results in a Swing window. Resource documents are attached to and detached from
 * currentModel as sub-models. brokerRfa temporarily attaches a request document, takes its first
 * rfaProfile instance and sends it to transport, provide or generic brokering. Matching is
 * layered: profiles are compared input by input, inputs by type and property values, and values by
 * identity, subclassing, class membership or numeric bounds. Results are Vectors of chains, each
 * chain a Vector of profiles stored last-leg first, which printChain reverses for display.
 */
package renlarex;

import com.hp.hpl.jena.datatypes.xsd.XSDDatatype;
import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.ontology.OntProperty;
import com.hp.hpl.jena.ontology.OntResource;
import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.ModelMaker;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.util.iterator.ExtendedIterator;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;

/**
 * One instance owns the window, the model maker and the merged model. Every lookup uses hard-coded
 * ontology URIs, so the loaded documents must define those classes and properties for matching to
 * find anything.
 */
public class Broker {

    /**
     * Shared by the merged model and every document model, so all of them use the same reasoner
     * and the same in-memory maker.
     */
    OntModelSpec mySpec;
    BrokerInterface myBrokerInterface = new BrokerInterface(this);
    ModelMaker myModelMaker;
    /**
     * Base model "newKB" with each loaded document attached as a sub-model. All queries run
     * against it, so inference sees the statements of every attached document together.
     */
    OntModel currentModel;
    /**
     * These iterator fields are reassigned right before each loop that reads them, so no iteration
     * state carries over from one call to the next.
     */
    ExtendedIterator rfaProfileIterator;
    ExtendedIterator resProfileIterator;
    ExtendedIterator availableResourcesIterator;
    ExtendedIterator loadedClassesIterator;
    /**
     * Replaced at each brokerRfa call. printChain appends to it, so chains can only be printed
     * after brokerRfa has set it.
     */
    DefaultListModel matchesListModel;
    /**
     * Maps each document URL to the OntModel attached for it, so removeDocument detaches the same
     * object. A second addDocument with the same URL replaces the earlier mapping.
     */
    Hashtable documentModels = new Hashtable();

    /**
     * Shows the window first so that print can append to its text area during setup. It then loads
     * the database driver and configures Jena, and enables the add-resource button only after the
     * merged model exists.
     */
    public Broker() {

        myBrokerInterface.setVisible(true);

        print("Initializing...\n");

        //Loading the database driver
        print("Database Initialization...");
        String className = "com.mysql.jdbc.Driver";
        try {
            // Loads the driver class by name. If the class is absent, only a message is printed
            // and setup continues.
            Class.forName(className);
        } catch (ClassNotFoundException ex1) {
            print("Could Not Establish Database Connection");
        }

        String DB_URL = "jdbc:mysql://localhost/rfa";
        String DB_USER = "rfa";
        String DB_PASSWD = "<password>";
        String DB = "MySQL";

        print(" OK!\n");

        print("Jena Framework Initialization...");
        // One in-memory maker serves as both base and import maker, so document models and their
        // imports are all created in memory.
        myModelMaker = ModelFactory.createMemModelMaker();
        // Copies the OWL DL in-memory spec with RDFS-level inference, so the subclass and type
        // tests further down also see inferred triples.
        mySpec = new OntModelSpec(OntModelSpec.OWL_DL_MEM_RDFS_INF);
        mySpec.setImportModelMaker(myModelMaker);
        mySpec.setBaseModelMaker(myModelMaker);

        // Empty base model for the merged view. Documents are later attached to it as sub-models
        // rather than copied into it.
        Model baseModel1 = myModelMaker.createModel("newKB");
        currentModel = ModelFactory.createOntologyModel(mySpec, baseModel1);

        //everything OK
        myBrokerInterface.addResourceButton.setEnabled(true);


        print(" OK!\n");

    }

    public static void main(String[] args) {

        new Broker();


    }

    /**
     * Reads the document at documentURL into its own ontology model, named after the URL in the
     * maker, and attaches it to currentModel. It records the model for later removal, then
     * rebuilds both window lists from the merged model.
     */
    public void addDocument(String documentURL) {
        Model newModel = myModelMaker.createModel(documentURL);
        OntModel newOntModel = ModelFactory.createOntologyModel(mySpec, newModel);
        newOntModel.read(documentURL);
        // Attaching the model as a sub-model makes its statements, and the inferences drawn from
        // them, visible through currentModel without copying them.
        currentModel.addSubModel(newOntModel);
        documentModels.put(documentURL, newOntModel);
        print("Reading Resource document : " + documentURL + " OK! \n");
        refreshLoadedDocuments();
        refreshAvailableResources();
    }

    /**
     * Takes the sub-model that addDocument added for the document back out of currentModel.
     */
    public void removeDocument(String documentURL) {
        // Hashtable.remove hands back the model that addDocument stored for this URL, or null if
        // the URL was never added.
        currentModel.removeSubModel((Model) documentModels.remove(documentURL));
        print("Removing Resource document : " + documentURL + " OK! \n");
        refreshLoadedDocuments();
        refreshAvailableResources();
    }

    /**
     * Each call loads the request document into the merged model and brokers only the first
     * rfaProfile instance found. The document is taken out again afterwards, so later calls do not
     * see its instances.
     */
    public void brokerRfa(String documentURL) {

        // Uses a fresh list model per request, so matches from an earlier request are cleared from
        // the window.
        matchesListModel = new DefaultListModel();
        myBrokerInterface.matchesList.setModel(matchesListModel);

        // The request document is loaded the same way as a resource document but is not recorded
        // in documentModels, so only this method detaches it.
        Model newModel = myModelMaker.createModel(documentURL);
        OntModel newOntModel = ModelFactory.createOntologyModel(mySpec, newModel);
        newOntModel.read(documentURL);
        currentModel.addSubModel(newOntModel);

        //find rfaprofileinstance
        print("|-- Searching for RFA Profile Class.\n");
        // Looked up in the merged model, so the class may be defined by the request document or by
        // any loaded document. Without it nothing is brokered.
        OntClass rfaProfileClass = currentModel.getOntClass("http://rfa.example/ontologies/rfaDomain.owl#rfaProfile");

        if (rfaProfileClass != null) {
            rfaProfileIterator = rfaProfileClass.listInstances();
        } else {
            print("|-- There is no Service Profile in the given URL\n");
            currentModel.removeSubModel(newOntModel);
            return;
        }

        // Only the first instance returned by the iterator is brokered. Any further rfaProfile
        // instances in the merged model are ignored.
        if (rfaProfileIterator.hasNext()) {

            Individual rfaProfile = (Individual) rfaProfileIterator.next();
            print("|-- Brokering RFA : " + rfaProfile.getLocalName() + "\n");

            OntClass transportRfaProfileClass = currentModel.getOntClass("http://rfa.example/ontologies/rfaDomain.owl#rfaTransportProfile");
            OntClass provideRfaProfileClass = currentModel.getOntClass("http://rfa.example/ontologies/rfaDomain.owl#rfaProvideProfile");


            // Order matters here. A profile typed as both transport and provide is brokered as
            // transport, and any other profile falls to the generic input-by-input match.
            if (rfaProfile.hasRDFType(transportRfaProfileClass)) {
                brokerTransportRFA(rfaProfile);
            } else if (rfaProfile.hasRDFType(provideRfaProfileClass)) {
                brokerProvideRFA(rfaProfile);
            } else {
                brokerGenericRfa(rfaProfile);
            }
        } else {
            print("|-- There is no Profile Class in the loaded Documents!\n");
        }
        currentModel.removeSubModel(newOntModel);

    }

    /**
     * Reads the request's departure location, destination location and weight input, then starts
     * the recursive chain search with an empty partial chain and an empty container. The request
     * must carry location inputs for both directions. Chains are shown only when at least one was
     * found.
     */
    void brokerTransportRFA(Individual rfaProfile) {

        print("|------ Brokering Transport RFA : " + rfaProfile.getLocalName() + "\n");
        //Get DeparturePoint INSTANCE
        OntClass departurePointOntClass = currentModel.getOntClass("http://rfa.example/ontologies/rfaDomain.owl#DeparturePoint");
        OntClass destinationPointOntClass = currentModel.getOntClass("http://rfa.example/ontologies/rfaDomain.owl#DestinationPoint");
        OntClass weightInputOntClass = currentModel.getOntClass("http://rfa.example/ontologies/rfaDomain.owl#WeightInput");
        OntResource rfaDepartureLocationOntResource = getLocationOntResource4Direction(rfaProfile, departurePointOntClass);
        OntResource rfaDestinationLocationOntResource = getLocationOntResource4Direction(rfaProfile, destinationPointOntClass);
        Individual rfaWeightInputIndividual = getProfileInput(rfaProfile, weightInputOntClass);
        // usedTransportersVector is the partial chain currently being built. Every recursion level
        // shares and mutates it, while emptyChainContainer collects the finished chains.
        Vector usedTransportersVector = new Vector();
        Vector emptyChainContainer = new Vector();
        Vector chainContainer = getChainsOfTransporters(rfaDepartureLocationOntResource, rfaDestinationLocationOntResource, rfaWeightInputIndividual, usedTransportersVector, emptyChainContainer);
        if (chainContainer.size() != 0) {
            printChainContainer(chainContainer);

        }
    }

    /**
     * Searches backwards from the destination. A transport profile whose destination fits is taken
     * as the next leg. If it also starts at the departure point the chain is complete; otherwise
     * the search recurses with that profile's departure as the new target. Example: for a request
     * from A to C, with T1 running B to C and T2 running A to B, T1 is taken first. The recursive
     * call with target B then finds T2, and [T1, T2] is stored, which prints as T2 --> T1.
     */
    Vector getChainsOfTransporters(OntResource departureLocationOntResource,
            OntResource destinationLocationOntResource,
            Individual weightInputIndividual,
            Vector usedTransportersVector,
            Vector chainContainer) {

        print("|-------------- Looking for Transport Chain:\n");
        print("|-------------- Ultimate Destination is :" + destinationLocationOntResource.getLocalName() + "\n");
        print("|-------------- Starting Point is :" + departureLocationOntResource.getLocalName() + "\n");
        print("|-------------- Current # of used Transporters : " + usedTransportersVector.size() + "\n");


        // Listed afresh at each recursion level, so every level scans all transport profiles
        // again.
        OntClass resourceTransportProfileClass = currentModel.getOntClass("http://rfa.example/ontologies/rfaDomain.owl#resTransportProfile");

        ExtendedIterator myResProfileIterator = resourceTransportProfileClass.listInstances();
        while (myResProfileIterator.hasNext()) {
            // Profiles already on the partial chain are skipped below. This keeps a transporter
            // from appearing twice in one chain and limits the recursion depth to the number of
            // transport profiles.
            Individual currentResProfile = (Individual) myResProfileIterator.next();

            //ckeck if profile has been checked already
            if (!usedTransportersVector.contains(currentResProfile)) {

                print("|-------------- Checking Profile for Chain :" + currentResProfile.getLocalName() + "\n");

                OntClass departurePointOntClass = currentModel.getOntClass("http://rfa.example/ontologies/rfaDomain.owl#DeparturePoint");
                OntClass destinationPointOntClass = currentModel.getOntClass("http://rfa.example/ontologies/rfaDomain.owl#DestinationPoint");

                // Each candidate must have location inputs for both directions. Their hasLocation
                // strings are resolved to resources in the merged model before comparison.
                OntResource resDepartureLocationOntResource = getLocationOntResource4Direction(currentResProfile, departurePointOntClass);
                OntResource resDestinationLocationOntResource = getLocationOntResource4Direction(currentResProfile, destinationPointOntClass);

                //compare departure, destination and weight restriction of the resource
                Boolean checkResult1 = compareOntResources(departureLocationOntResource, resDepartureLocationOntResource);
                // The search's departure must be equal to or narrower than the profile's
                // departure. compareOntResources accepts equal resources, a subclass against its
                // superclass, or an individual against its class. The profile must also have an
                // input equivalent to the weight input, so its weight bound is tested against the
                // requested weight.
                Boolean checkResult3 = checkResourceForInput(weightInputIndividual, currentResProfile);

                // At the first level, the request destination must fit the profile's destination.
                // At deeper levels the argument order flips, so the profile's destination must fit
                // the departure point of the leg already chosen.
                Boolean checkResult2 = false;
                if (usedTransportersVector.size() == 0) { //we are on first step of search
                    checkResult2 = compareOntResources(destinationLocationOntResource, resDestinationLocationOntResource);
                } else {
                    checkResult2 = compareOntResources(resDestinationLocationOntResource, destinationLocationOntResource);
                }

                if (checkResult1) {
                    print("|-------------- Resource has a matching Daparture Point\n");
                }
                if (checkResult2) {
                    print("|-------------- Resource has a matching Dastination Point\n");
                }
                if (checkResult3) {
                    print("|-------------- Resource respects Weight Restrictions\n");
                }

                //1st possibility : Resource starts from rfaDeparture and goes directly to rfaDistination. It is the terminal point of this procedure
                //2nd possibiility : Resource goes to rfaDestination passing by rfaDeparture. Will call this specific procedure itself to look for previous .
                //return the whole collection of transportChains in turn.

                if (checkResult2 && checkResult3) {
                    // Reached only when destination and weight both fit. The departure check then
                    // decides between finishing a chain here and recursing to look for earlier
                    // legs.
                    if (checkResult1) {
                        //store in the container the CLONE of the current "vector"
                        //then remove the currentResProfile again so other branches can use the vector
                        usedTransportersVector.add(currentResProfile);
                        // A copy is stored because usedTransportersVector keeps changing as the
                        // search backtracks. Storing the vector itself would make every entry the
                        // same object, left empty when the search unwinds.
                        Vector clone = (Vector) usedTransportersVector.clone();
                        chainContainer.add(clone);
                        // Removing the profile restores the vector for the next candidate in this
                        // loop. The recursive branch below does the same after its call.
                        usedTransportersVector.remove(currentResProfile);
                    } else {
                        usedTransportersVector.add(currentResProfile);
                        // Recurses with the same departure but uses this profile's departure as
                        // the new target. The call returns the very container passed in, now
                        // holding any chains found below.
                        chainContainer = getChainsOfTransporters(departureLocationOntResource, resDepartureLocationOntResource, weightInputIndividual, usedTransportersVector, chainContainer);
                        //remove the object you add in the beggining of it :)
                        usedTransportersVector.remove(currentResProfile);
                        print("|-------------- Ultimate Destination is AGAIN :" + destinationLocationOntResource.getLocalName() + "\n");
                        print("|-------------- Current # of used Transporters is AGAIN : " + usedTransportersVector.size() + "\n");
                    }
                }

            }
        }
        // Returns the container it was given, with any complete chains appended. When nothing
        // matches, the container comes back unchanged.
        return chainContainer;
    }

    /**
     * Combines two kinds of answers. The first is single providers that match all inputs directly.
     * The second is providers whose goods input matches, each followed by a transport chain from
     * the provider's destination to the request's destination. A provider whose goods match but
     * for which no transport chain is found adds nothing.
     */
    void brokerProvideRFA(Individual rfaProvideProfile) {

        print("|------ Brokering Providing RFA : " + rfaProvideProfile.getLocalName() + "\n");
        // Direct matches go into the container first, as one-profile chains. printChainContainer
        // walks from the end, so they are listed after the transport-based matches.
        Vector chainContainer = brokerRfaDirectly(rfaProvideProfile);

        OntClass goodsInputClass = currentModel.getOntClass("http://rfa.example/ontologies/rfaDomain.owl#GoodsInput");
        OntClass resourceProvideProfileClass = currentModel.getOntClass("http://rfa.example/ontologies/rfaDomain.owl#resProvideProfile");
        OntClass destinationPointOntClass = currentModel.getOntClass("http://rfa.example/ontologies/rfaDomain.owl#DestinationPoint");

        Individual rfaGoodsInput = getProfileInput(rfaProvideProfile, goodsInputClass);
        // Built once per request and reused for every provider checked in the loop below.
        Individual weightRestrictionInput = createWeightRestrictionInput(rfaProvideProfile);

        ExtendedIterator myResProfileIterator = resourceProvideProfileClass.listInstances();
        while (myResProfileIterator.hasNext()) {
            Individual currentResProfile = (Individual) myResProfileIterator.next();
            print("|---------- Checking Providing Resource Profile : " + currentResProfile.getLocalName() + "\n");
            Individual resGoodsInput = getProfileInput(currentResProfile, goodsInputClass);

            //If profile is satisfied 

            Boolean checkResult1 = checkMatchOfInputs(rfaGoodsInput, resGoodsInput);
            // Only the goods input is compared on this path. The provider's other inputs are not
            // checked.
            if (checkResult1) {
                print("|---------- Profile satisfies Goods Input\n");
                //Now check destination of rfaProvideProfile and resProvideProfile and see about the transport chain
                OntResource rfaDestinationLocation = getLocationOntResource4Direction(rfaProvideProfile, destinationPointOntClass);
                OntResource resDestinationLocation = getLocationOntResource4Direction(currentResProfile, destinationPointOntClass);

                print("|---------- Checking for Chain from " + resDestinationLocation.getLocalName() + " to " + rfaDestinationLocation.getLocalName() + "\n");


                Vector emptyVector = new Vector();
                Vector emptyChainContainer = new Vector();
                // Each provider gets a fresh partial chain and container, so chains found for one
                // provider are never mixed with another's. The search runs from the provider's
                // destination toward the request's destination, with the derived weight as the
                // load.
                Vector aChainContainer = getChainsOfTransporters(resDestinationLocation, rfaDestinationLocation,
                        weightRestrictionInput, emptyVector, emptyChainContainer);

                //now meger this chain with current resource :)
                aChainContainer = addProfile2ChainContainer(aChainContainer, currentResProfile);

                // addProfile2ChainContainer has already appended the provider to the end of each
                // chain. Because chains are stored last-leg first, the provider prints first,
                // followed by the transporters in travel order. Example: [T1] becomes [T1, P] and
                // prints as Chain : P --> T1.
                chainContainer.addAll(aChainContainer);

            }
        }

        printChainContainer(chainContainer);
    }

    /**
     * Derives the total weight of the requested goods and stores it on a weight input, so the
     * transport search can test weight bounds. The goods input needs requestQuantity and
     * requestGoodInput. The latter is a literal whose string is the URI of a goods-type individual
     * carrying hasWeight and hasWeightMeasureUnit.
     */
    Individual createWeightRestrictionInput(Individual rfaProvideProfile) {
        OntClass goodsInputClass = currentModel.getOntClass("http://rfa.example/ontologies/rfaDomain.owl#GoodsInput");
        OntClass weightInputClass = currentModel.getOntClass("http://rfa.example/ontologies/rfaDomain.owl#ExWeightInput");
        OntProperty requestQuantityProperty = currentModel.getOntProperty("http://rfa.example/ontologies/rfaDomain.owl#requestQuantity");
        OntProperty requestGoodTypeProperty = currentModel.getOntProperty("http://rfa.example/ontologies/rfaDomain.owl#requestGoodInput");
        OntProperty hasWeightProperty = currentModel.getOntProperty("http://rfa.example/ontologies/rfaDomain.owl#hasWeight");
        OntProperty hasWeightMeasureUnitProperty = currentModel.getOntProperty("http://rfa.example/ontologies/rfaDomain.owl#hasWeightMeasureUnit");

        Individual goodsInput = getProfileInput(rfaProvideProfile, goodsInputClass);
        RDFNode goodsQuantityNode = goodsInput.getPropertyValue(requestQuantityProperty);
        Literal goodsQuantityLiteral = goodsQuantityNode.as(Literal.class);
        int goodsQuantity = goodsQuantityLiteral.getInt();

        RDFNode goodsTypeNode = goodsInput.getPropertyValue(requestGoodTypeProperty);
        Literal goodsTypeLiteral = goodsTypeNode.as(Literal.class);
        String goodsTypeString = (String) goodsTypeLiteral.getValue();
        // The goods type is named by a plain string literal, which is looked up as an individual
        // URI in the merged model.
        Individual goodsType = currentModel.getIndividual(goodsTypeString);

        RDFNode goodsTypeWeightNode = goodsType.getPropertyValue(hasWeightProperty);
        Literal goodsTypeWeightLiteral = goodsTypeWeightNode.as(Literal.class);
        int goodsTypeWeight = goodsTypeWeightLiteral.getInt();

        //Calculate total weight. This weight should be less or equal with every other weight restriction.
        int combinedWeight = goodsQuantity * goodsTypeWeight;
        // Example: a requestQuantity of 20 and a hasWeight of 50 give 1000, computed in int
        // arithmetic. It is typed xsd:nonNegativeInteger, which is the datatype the value
        // comparison requires before it compares numbers as bounds.
        Literal combinedWeightLiteral = currentModel.createTypedLiteral(combinedWeight, XSDDatatype.XSDnonNegativeInteger);

        RDFNode weightMeasureUnitNode = goodsType.getPropertyValue(hasWeightMeasureUnitProperty);

        //Create the input !!
        Individual weightRestrictionInput = weightInputClass.createIndividual("aWeightRestrictionInput");

        //now set the properties of the weigth input, replacing those of an earlier request
        weightRestrictionInput.setPropertyValue(hasWeightMeasureUnitProperty, weightMeasureUnitNode);
        weightRestrictionInput.setPropertyValue(hasWeightProperty, combinedWeightLiteral);

        // The individual has a fixed URI, so each call addresses the same individual instead of
        // creating a new one per request.
        return weightRestrictionInput;
    }

    /**
     * Lists every resource profile that satisfies all of the request's inputs, each shown as a
     * one-profile chain.
     */
    void brokerGenericRfa(Individual rfaProfile) {
        print("|------ Brokering Generic RFA : " + rfaProfile.getLocalName() + "\n");
        Vector chainContainer = brokerRfaDirectly(rfaProfile);
        printChainContainer(chainContainer);
    }

    /**
     * Checks every resProfile instance against the request with checkMatchOfProfiles. Each match
     * is wrapped in its own one-element chain, so results share the format of the transport
     * search. Returns an empty container when the resProfile class is absent.
     */
    Vector brokerRfaDirectly(Individual rfaProfile) {
        print("|---------- Brokering RFA Directly : " + rfaProfile.getLocalName() + "\n");

        Vector chainContainer = new Vector();
        OntClass resourceProfileClass = currentModel.getOntClass("http://rfa.example/ontologies/rfaDomain.owl#resProfile");

        if (resourceProfileClass != null) {
            resProfileIterator = resourceProfileClass.listInstances();

            while (resProfileIterator.hasNext()) {
                Individual currentResProfile = (Individual) resProfileIterator.next();
                print("|-------------- Checking Profile  : " + currentResProfile.getLocalName() + "\n");
                Boolean checkResult = checkMatchOfProfiles(rfaProfile, currentResProfile);
                if (checkResult) {
                    Vector chainVector = new Vector();
                    chainVector.add(currentResProfile);
                    chainContainer.add(chainVector);
                }
            }
        }
        return chainContainer;
    }

    /**
     * A resource profile matches when every hasInput value of the request has an equivalent among
     * the resource's inputs. Extra resource inputs are allowed, and a request with no inputs
     * matches every profile. The check stops at the first input that has no equivalent.
     */
    Boolean checkMatchOfProfiles(Individual rfaProfile, Individual resProfile) {
        print("|------------------ Comparing Profiles : " + rfaProfile.getLocalName() + " VS " + resProfile.getLocalName() + "\n");

        // Model.getProperty returns a property object for the URI even when the merged model holds
        // no statements about it.
        Property hasInputProperty = currentModel.getProperty("http://www.daml.org/services/owl-s/1.2/Profile.owl#hasInput");

        ExtendedIterator rfaHasInputValuesIterator = rfaProfile.listPropertyValues(hasInputProperty);
        while (rfaHasInputValuesIterator.hasNext()) {

            RDFNode currentRfaInputNode = (RDFNode) rfaHasInputValuesIterator.next();
            Individual currentRfaInputIndividual = currentRfaInputNode.as(Individual.class);

            print("|---------------------- Looking in Profile for Input : " + currentRfaInputIndividual.getLocalName() + "\n");

            Boolean matchResourceInput = checkResourceForInput(currentRfaInputIndividual, resProfile);
            if (!matchResourceInput) {
                print("|---------------------- Input NOT Present in Profile!\n");
                return false;
            }
        }

        return true;
    }

    /**
     * Returns true as soon as one of the resource's hasInput values is equivalent to rfaInput
     * under checkMatchOfInputs. Returns false if none is, including when the profile has no
     * inputs.
     */
    Boolean checkResourceForInput(Individual rfaInput, Individual resProfile) {

        print("|-------------------------- Looking in Profile " + resProfile.getLocalName() + " for equivalent Input of : " + rfaInput.getLocalName() + "\n");
        Boolean tempInputsMatch;
        Property hasInputProperty = currentModel.getProperty("http://www.daml.org/services/owl-s/1.2/Profile.owl#hasInput");

        ExtendedIterator resHasInputValuesIterator = resProfile.listPropertyValues(hasInputProperty);
        while (resHasInputValuesIterator.hasNext()) {
            RDFNode currentResInputNode = (RDFNode) resHasInputValuesIterator.next();
            Individual currentResInputIndividual = currentResInputNode.as(Individual.class);

            tempInputsMatch = checkMatchOfInputs(rfaInput, currentResInputIndividual);


            if (tempInputsMatch) {
                print("|-------------------------- Found equivalent Inputs! : " + rfaInput.getLocalName() + " <------> " + currentResInputIndividual.getLocalName() + "\n");
                return true;
            }

        }

        print("|-------------------------- NO equivalent Input.\n");
        return false;
    }

    /**
     * Two inputs match when the request input's direct type has the resource input's type as a
     * superclass. In addition, every non-type property of the request input must appear on the
     * resource input with a matching value. Only one value per property is read on each side, and
     * properties found only on the resource input are ignored.
     */
    Boolean checkMatchOfInputs(Individual rfaInput, Individual resInput) {


        print("|------------------------------ Comparing Inputs " + rfaInput.getLocalName() + " VS " + resInput.getLocalName() + "\n");
        // getRDFType(true) picks one direct type. With inference an input can have several types,
        // and only the chosen ones are compared.
        OntClass rfaInputType = rfaInput.getRDFType(true).as(OntClass.class);
        OntClass resInputType = resInput.getRDFType(true).as(OntClass.class);
        if (rfaInputType.hasSuperClass(resInputType)) {

            print("|---------------------------------- Point 1: Type match : " + rfaInputType.getLocalName() + " <-----> " + resInputType.getLocalName() + "\n");

            ExtendedIterator rfaInputStatements = rfaInput.listProperties();
            // rdf:type statements are skipped in the loop below because type compatibility was
            // already settled by the superclass test.
            OntProperty typeOntProperty = currentModel.getOntProperty("http://www.w3.org/1999/02/22-rdf-syntax-ns#type");
            while (rfaInputStatements.hasNext()) {

                Statement rfaInputTempStatement = (Statement) rfaInputStatements.next();
                OntProperty rfaInputTempProperty = rfaInputTempStatement.getPredicate().as(OntProperty.class);

                if (!typeOntProperty.equals(rfaInputTempProperty)) { // We want property != rdf:type
                    //check on resInput
                    if (resInput.hasProperty(rfaInputTempProperty)) {

                        print("|---------------------------------- Point 2: Resource : " + resInput.getLocalName() + " has Property " + rfaInputTempProperty.getLocalName() + "\n");

                        Boolean checkResult = checkRfaPropertyValueAgainstResPropertyValue(
                                rfaInput,
                                rfaInputTempProperty,
                                rfaInput.getPropertyValue(rfaInputTempProperty),
                                resInput,
                                resInput.getPropertyValue(rfaInputTempProperty));


                        if (checkResult) {
                            //take next property
                            print("|---------------------------------- Point 3: Values in this property Match for both Profiles\n");
                        } else {
                            print("|---------------------------------- Point 3: Input Property Values MISmatch.\n");
                            return false;
                        }

                    } else {
                        //resource does not have the same property-so is not equivalent
                        print("|---------------------------------- Point 2: Input MISmatch : Property " + rfaInputTempProperty.getLocalName() + " Missing\n");
                        return false;
                    }

                }
            }
            // Reached when every non-type property matched, including when the request input has
            // no such properties at all.
            return true;
        } else {
            print("|---------------------------------- Point 1: Type MISmatch : " + rfaInputType.getLocalName() + " IS NOT " + resInputType.getLocalName() + "\n");
            return false;
        }
    }

    /**
     * Compares one property's value on the request input (first) with the resource input's value
     * (second). Two literals are compared either as numeric bounds or as strings naming resources.
     * Two resources are compared directly, and a literal against a resource never matches.
     */
    Boolean checkRfaPropertyValueAgainstResPropertyValue(Individual firstInput, OntProperty firstInputTempProperty, RDFNode firstInputPropertyValueNode, Individual secondInput, RDFNode secondInputPropertyValueNode) {

        print("|-------------------------------------- Comparing Property Value VS Property Value: " + firstInputPropertyValueNode.toString() + " VS " + secondInputPropertyValueNode.toString() + " for Input " + firstInput.getLocalName() + "\n");
        if (firstInputPropertyValueNode.isLiteral() && secondInputPropertyValueNode.isLiteral()) {
            print("|-------------------------------------- Both Input Property Values are literals\n");
            Literal rfaInputPropertyValueLiteral = firstInputPropertyValueNode.as(Literal.class);
            Literal resInputPropertyValueLiteral = secondInputPropertyValueNode.as(Literal.class);

            OntClass boundInputOntClass = currentModel.getOntClass("http://rfa.example/ontologies/rfaDomain.owl#BoundInput");
            // Numeric comparison applies only when the request input is a BoundInput and its
            // literal is typed xsd:nonNegativeInteger. The resource literal's datatype is not
            // checked here.
            if (firstInput.hasRDFType(boundInputOntClass) && rfaInputPropertyValueLiteral.getDatatypeURI().equals("http://www.w3.org/2001/XMLSchema#nonNegativeInteger")) {
                Boolean checkResult = compareBoundLiterals(firstInput, firstInputTempProperty, rfaInputPropertyValueLiteral, secondInput, resInputPropertyValueLiteral);
                return checkResult;
            } else {
                //need to get resource of the string value so as where equivalent!
                OntResource rfaInputPropertyValueLiteral2Resource = currentModel.getOntResource(rfaInputPropertyValueLiteral.getValue().toString());
                // Both literal strings are treated as URIs of resources in the merged model. This
                // lets values such as a location be matched by subclassing instead of by exact
                // spelling, but it requires both strings to resolve there.
                OntResource resInputPropertyValueLiteral2Resource = currentModel.getOntResource(resInputPropertyValueLiteral.getValue().toString());
                Boolean checkResult = compareOntResources(rfaInputPropertyValueLiteral2Resource, resInputPropertyValueLiteral2Resource);
                return checkResult;
            }
        } else if (firstInputPropertyValueNode.isResource() && secondInputPropertyValueNode.isResource()) {
            OntResource rfaInputPropertyValue = firstInputPropertyValueNode.as(OntResource.class);
            OntResource resInputPropertyValue = secondInputPropertyValueNode.as(OntResource.class);

            Boolean checkResult = compareOntResources(rfaInputPropertyValue, resInputPropertyValue);
            return checkResult;
        }

        print("|-------------------------------------- Property Values MISmatch\n");
        return false;
    }

    /**
     * Direction matters. The result is true if the two resources are equal, if both are classes
     * and the first has the second as a superclass, or if the first is an individual typed with
     * the second class. Example: with X declared a subclass of Y, comparing X to Y matches, but
     * comparing Y to X does not.
     */
    Boolean compareOntResources(OntResource firstResource, OntResource secondResource) {
        print("|-------------------------------------- Comparing Resources " + firstResource.toString() + " AND " + secondResource.toString() + "\n");

        if (firstResource.equals(secondResource)) {
            print("|-------------------------------------- Resources match...\n");
            return true;
        } else if (firstResource.isClass() && secondResource.isClass()) {

            OntClass firstResourceClass = firstResource.as(OntClass.class);
            OntClass secondResourceClass = secondResource.as(OntClass.class);
            if (firstResourceClass.hasSuperClass(secondResourceClass)) {
                print("|-------------------------------------- Resources match...\n");
                return true;
            }
        } else if (firstResource.isIndividual() && secondResource.isClass()) {

            Individual firstResourceIndividual = firstResource.as(Individual.class);
            OntClass secondResourceClass = secondResource.as(OntClass.class);

            if (firstResourceIndividual.hasRDFType(secondResourceClass)) {
                print("|-------------------------------------- Resources match...\n");
                return true;
            }
        }
        print("|-------------------------------------- Resources mismatch...\n");

        return false;
    }

    /**
     * Compares integer bounds between a request input (first) and a resource input (second)
     * according to their bound classes. Example: a request ExactBound of 800 against a resource
     * MaximumBound of 1000 matches, since 800 <= 1000. Against a MinimumBound of 1000 it fails,
     * since 800 < 1000. A resource input that is only an ExactBoundInput satisfies neither branch
     * and never matches.
     */
    Boolean compareBoundLiterals(Individual firstInput, OntProperty someInputProperty, Literal firstLiteral, Individual secondInput, Literal secondLiteral) {
        OntClass minimumBoundInputOntClass = currentModel.getOntClass("http://rfa.example/ontologies/rfaDomain.owl#MinimumBoundInput");
        OntClass maximumBoundInputOntClass = currentModel.getOntClass("http://rfa.example/ontologies/rfaDomain.owl#MaximumBoundInput");
        OntClass exactBoundInputOntClass = currentModel.getOntClass("http://rfa.example/ontologies/rfaDomain.owl#ExactBoundInput");


        print("|------------------------------------------ Comparing Bound Literals : FirstInput is " + firstInput.getLocalName() + " and Second Input is " + secondInput.getLocalName() + "\n");

        // Minimum bound: first value must be greater or equal to the second value
        if (secondInput.hasRDFType(minimumBoundInputOntClass) && (firstInput.hasRDFType(minimumBoundInputOntClass) || firstInput.hasRDFType(exactBoundInputOntClass))
                && firstLiteral.getInt() >= secondLiteral.getInt()) {

            print("|------------------------------------------ Bound Literals Match\n");
            return true;
        }

        // Maximum bound: first value must be less or equal to the second value
        if (secondInput.hasRDFType(maximumBoundInputOntClass) && (firstInput.hasRDFType(maximumBoundInputOntClass) || firstInput.hasRDFType(exactBoundInputOntClass))
                && firstLiteral.getInt() <= secondLiteral.getInt()) {

            print("|------------------------------------------ Bound Literals Match\n");
            return true;
        }

        print("|------------------------------------------ Bound Literals MISMatch\n");
        return false;
    }

    /**
     * Returns the first InputLocation input of the profile whose hasDirection literal names a
     * class with desiredDirectionOntClass as a superclass. Returns null when no input qualifies.
     * Inputs of other types are skipped before their direction is read.
     */
    Individual getLocationInput4Direction(Individual someProfile, OntClass desiredDirectionOntClass) {
        OntProperty hasInputProperty = currentModel.getOntProperty("http://www.daml.org/services/owl-s/1.2/Profile.owl#hasInput");
        OntProperty hasDirectionProperty = currentModel.getOntProperty("http://rfa.example/ontologies/rfaDomain.owl#hasDirection");
        OntClass locationInputOntClass = currentModel.getOntClass("http://rfa.example/ontologies/rfaDomain.owl#InputLocation");

        ExtendedIterator profileInputValuesIterator = someProfile.listPropertyValues(hasInputProperty);
        while (profileInputValuesIterator.hasNext()) {
            RDFNode currentProfileInputNode = (RDFNode) profileInputValuesIterator.next();
            Individual currentProfileInputIndividual = currentProfileInputNode.as(Individual.class);
            if (!currentProfileInputIndividual.hasRDFType(locationInputOntClass)) {
                continue;
            }

            RDFNode directionLiteralNode = currentProfileInputIndividual.getPropertyValue(hasDirectionProperty);
            Literal directionLiteral = directionLiteralNode.as(Literal.class);
            // The direction is a literal holding a class URI, resolved in the merged model. Each
            // InputLocation input reached here must carry one that names a known class.
            OntClass directionOntClass = currentModel.getOntClass(directionLiteral.getValue().toString());
            if (directionOntClass.hasSuperClass(desiredDirectionOntClass)) {
                return currentProfileInputIndividual;
            }

        }
        return null;
    }

    /**
     * Resolves the location for the given direction: the hasLocation string of the matching input
     * is taken as a URI and looked up in currentModel. It expects such an input to exist, and
     * callers pass the result straight into compareOntResources.
     */
    OntResource getLocationOntResource4Direction(Individual someProfile, OntClass desiredDirectionOntClass) {
        OntProperty hasLocationProperty = currentModel.getOntProperty("http://rfa.example/ontologies/rfaDomain.owl#hasLocation");
        Individual rfaDirectionLocationInput = getLocationInput4Direction(someProfile, desiredDirectionOntClass);
        RDFNode profileDirectionLiteralNode = rfaDirectionLocationInput.getPropertyValue(hasLocationProperty);
        Literal profileDirectionLiteral = profileDirectionLiteralNode.as(Literal.class);
        OntResource directionOntResource = currentModel.getOntResource(profileDirectionLiteral.getValue().toString());

        return directionOntResource;
    }

    /**
     * Returns the first hasInput value whose types include inputTypeOntClass, or null if there is
     * none. Type tests see inferred types, so inputs of a subclass also qualify.
     */
    Individual getProfileInput(Individual someProfile, OntClass inputTypeOntClass) {

        OntProperty hasInputProperty = currentModel.getOntProperty("http://www.daml.org/services/owl-s/1.2/Profile.owl#hasInput");

        ExtendedIterator profileInputValuesIterator = someProfile.listPropertyValues(hasInputProperty);
        while (profileInputValuesIterator.hasNext()) {
            RDFNode currentProfileInputNode = (RDFNode) profileInputValuesIterator.next();
            Individual currentProfileInputIndividual = currentProfileInputNode.as(Individual.class);
            if (currentProfileInputIndividual.hasRDFType(inputTypeOntClass)) {
                return currentProfileInputIndividual;
            }
        }
        return null;
    }

    /**
     * Fills the loaded-documents list with the string form of each class the merged model lists,
     * so the list shows class URIs rather than document URLs.
     */
    void refreshLoadedDocuments() {
        print("|-- Refreshing Loaded Documents List...");
        DefaultListModel tempModel1 = new DefaultListModel();

        loadedClassesIterator = currentModel.listClasses();
        while (loadedClassesIterator.hasNext()) {
            tempModel1.addElement((loadedClassesIterator.next()).toString());
        }
        myBrokerInterface.loadedDocumentsList.setModel(tempModel1);
        myBrokerInterface.loadedDocumentsList.repaint();
        print(" OK!\n");
    }

    /**
     * Shows the local name of each resProfile instance in the merged model. Instances from a
     * removed document disappear once its sub-model has been detached.
     */
    void refreshAvailableResources() {
        print("|-- Refreshing Available Resources List...\n");
        DefaultListModel tempModel2 = new DefaultListModel();
        print("|-- Getting Profile Class \n");

        OntClass resourceProfileClass = currentModel.getOntClass("http://rfa.example/ontologies/rfaDomain.owl#resProfile");

        print("|-- Checking if Profile class is inserted... \n");
        // Without the resProfile class the list is left empty.
        if (resourceProfileClass == null) {
            print("|-- resourceProfileClass is null \n");
        } else {
            print("|-- Listing Profile instances... ");
            availableResourcesIterator = resourceProfileClass.listInstances();
            while (availableResourcesIterator.hasNext()) {

                Individual tempAvailableResourceInstance = (Individual) availableResourcesIterator.next();
                tempModel2.addElement(tempAvailableResourceInstance.getLocalName());
            }
        }
        myBrokerInterface.availableResourcesList.setModel(tempModel2);
        myBrokerInterface.availableResourcesList.repaint();

        print("OK!\n");
    }

    /**
     * Every progress message goes both to standard output and to the window's text area. Because
     * println adds its own newline, messages that already end in one leave a blank line on the
     * console.
     */
    public void print(String aString) {
        System.out.println(aString);
        myBrokerInterface.jTextArea2.append(aString);
        myBrokerInterface.jTextArea2.repaint();
    }

    /**
     * Prints chains from the last stored to the first. In brokerProvideRFA this lists the
     * transport-based matches before the direct ones.
     */
    void printChainContainer(Vector chainContainer) {
        Vector currentChain;
        for (int currentIndex = chainContainer.size() - 1; currentIndex >= 0; currentIndex--) {
            currentChain = (Vector) chainContainer.get(currentIndex);
            printChain(currentChain);
        }

    }

    /**
     * Builds the display string by walking the chain from its last element down to element 0,
     * undoing the last-leg-first storage order. A one-profile chain shows just its name, while
     * longer chains get the Chain prefix and arrows; for example, [T1, T2] prints as Chain : T2
     * --> T1. The chain must hold at least one profile.
     */
    void printChain(Vector chainVector) {
        String chainString = new String();

        if (chainVector.size() > 1) {
            chainString = chainString.concat("Chain : ");
        }
        for (int currentIndex = chainVector.size() - 1; currentIndex > 0; currentIndex--) {
            Individual currentProfile = (Individual) chainVector.get(currentIndex);
            chainString = chainString.concat(currentProfile.getLocalName() + " --> ");
        }

        Individual currentProfile = (Individual) chainVector.get(0);
        chainString = chainString.concat(currentProfile.getLocalName());
        matchesListModel.addElement(chainString);
        myBrokerInterface.matchesList.setModel(matchesListModel);
        myBrokerInterface.matchesList.repaint();
        print(chainString);

    }

    /**
     * Appends resProfile to every chain in place and returns the same container. An empty
     * container is left unchanged, so a provider with no transport chain produces no entry.
     */
    Vector addProfile2ChainContainer(Vector chainContainer, Individual resProfile) {
        Vector tempChain;
        for (int currentIndex = chainContainer.size() - 1; currentIndex >= 0; currentIndex--) {

            tempChain = (Vector) chainContainer.get(currentIndex);
            tempChain.add(resProfile);

        }
        return chainContainer;
    }
}
