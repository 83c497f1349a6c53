/*
 * Swing window that collects document and RFA addresses as text and hands them to a Broker, which
 * does all loading and matching. Each button press reads a text field and calls one Broker method
 * on the event thread. The Add button starts disabled and is public, so the code holding the
 * window must enable it before anything can be added. The first Add enables Broker and Remove, and
 * nothing here disables them again. The lists and the message area are public and are never filled
 * by this class.
 */
package renlarex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class BrokerInterface extends javax.swing.JFrame {
    
    /**
     * Target of every button action; set once in the constructor and only read afterwards by the
     * three handlers.
     */
    Broker myBroker;
    /**
     * The frame is packed but not shown, so the caller must call setVisible. The components are
     * built before myBroker is assigned; this is harmless because the handlers only read myBroker
     * when a button fires.
     */
    public BrokerInterface(Broker aBroker) {
        initComponents();
        myBroker = aBroker;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        addResourceButton = new JButton();
        removeDocumentButton = new JButton();
        jScrollPane1 = new JScrollPane();
        loadedDocumentsList = new JList<>();
        brokerButton = new JButton();
        jLabel2 = new JLabel();
        jScrollPane2 = new JScrollPane();
        availableResourcesList = new JList<>();
        rfaTextField = new JTextField();
        jScrollPane4 = new JScrollPane();
        jTextArea2 = new JTextArea();
        jScrollPane3 = new JScrollPane();
        matchesList = new JList<>();
        // Closing this window ends the whole JVM, not just the frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("RFA Broker");
        jLabel1.setText("New Resource :");
        jTextField1.setText("http://ontologies.example/scenario5.owl");
        addResourceButton.setText("Add");
        // Disabled here, and never enabled in this class.
        addResourceButton.setEnabled(false);
        addResourceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addResourceButtonPressed(evt);
            }
        });

        removeDocumentButton.setText("Remove");
        // Remove and Broker start disabled and are enabled only by addResourceButtonPressed, so
        // neither can run before at least one Add.
        removeDocumentButton.setEnabled(false);
        removeDocumentButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeDocumentButtonPressed(evt);
            }
        });

        loadedDocumentsList.setBorder(BorderFactory.createTitledBorder("Loaded Classes"));
        jScrollPane1.setViewportView(loadedDocumentsList);
        brokerButton.setText("Broker");
        brokerButton.setEnabled(false);
        brokerButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                brokerButtonActionPerformed(evt);
            }
        });

        jLabel2.setText("RFA :");
        availableResourcesList.setBorder(BorderFactory.createTitledBorder("Available Resources"));
        jScrollPane2.setViewportView(availableResourcesList);
        rfaTextField.setText("http://ontologies.example/rfa5.owl");
        jScrollPane4.setBorder(BorderFactory.createTitledBorder("System Says:"));
        jTextArea2.setColumns(20);
        jTextArea2.setRows(5);
        jScrollPane4.setViewportView(jTextArea2);
        matchesList.setBorder(BorderFactory.createTitledBorder("Matches"));
        jScrollPane3.setViewportView(matchesList);

        // The horizontal group holds three columns: the label and field rows, the buttons, and the
        // stacked lists. The text area spans all three underneath and has a preferred width of 883
        // that can grow.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jScrollPane4, GroupLayout.DEFAULT_SIZE, 883, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(layout.createSequentialGroup()
                                .add(jLabel1)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jTextField1, GroupLayout.PREFERRED_SIZE, 276, GroupLayout.PREFERRED_SIZE))
                            .add(layout.createSequentialGroup()
                                .add(jLabel2)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(rfaTextField, GroupLayout.PREFERRED_SIZE, 329, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                            .add(brokerButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.LEADING, addResourceButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.LEADING, removeDocumentButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 406, Short.MAX_VALUE)
                            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 406, Short.MAX_VALUE)
                            .add(GroupLayout.TRAILING, jScrollPane2, GroupLayout.DEFAULT_SIZE, 406, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Vertically, the loaded list (147 high) sits beside the Add and Remove rows, then comes
        // the available list (154). The Broker row sits beside the matches list (162). The text
        // area (preferred 195) is the only part that grows with the window height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel1)
                            .add(jTextField1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                            .add(addResourceButton))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(removeDocumentButton)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane2, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(brokerButton)
                        .add(rfaTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel2))
                    .add(jScrollPane3, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane4, GroupLayout.DEFAULT_SIZE, 195, Short.MAX_VALUE)
                .addContainerGap())
        );
        // pack sizes the frame to the preferred sizes above, so its width starts at about 883 plus
        // the container gaps.
        pack();
    }

    /**
     * Removes whatever address is typed in the resource field, not the item selected in the loaded
     * list. Buttons stay enabled afterwards, even if nothing is left loaded.
     */
    private void removeDocumentButtonPressed(ActionEvent evt) {
        myBroker.removeDocument(jTextField1.getText());
    }

    /**
     * Passes the RFA field text through unchanged; an empty field becomes an empty string
     * argument.
     */
    private void brokerButtonActionPerformed(ActionEvent evt) {
        myBroker.brokerRfa(rfaTextField.getText());
    }

    /**
     * The buttons are enabled after addDocument returns, so if it throws they stay disabled.
     * Pressing Add twice with the same text calls addDocument twice.
     */
    private void addResourceButtonPressed(ActionEvent evt) {
        myBroker.addDocument(jTextField1.getText());
        brokerButton.setEnabled(true);
        removeDocumentButton.setEnabled(true);
    }
    
    // Variables declaration
    public JButton addResourceButton;
    /**
     * The list fields are raw JList, although initComponents creates them with the diamond;
     * element types are left to the code that fills them.
     */
    public JList availableResourcesList;
    private JButton brokerButton;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    /**
     * The "System Says:" output area inside jScrollPane4.
     */
    public JTextArea jTextArea2;
    /**
     * Shared input for both Add and Remove.
     */
    private JTextField jTextField1;
    public JList loadedDocumentsList;
    public JList matchesList;
    private JButton removeDocumentButton;
    private JTextField rfaTextField;
    // End of variables declaration
    
}
