(ns prividex.examples)

(defn -main
  "Reads each argument as one form, evaluates it in this namespace and
  prints a line: the argument, => and the result as pr-str shows it."
  [& args]
  (binding [*ns* (the-ns 'prividex.examples)]
    (doseq [a args]
      (println a "=>" (pr-str (eval (read-string a)))))))
